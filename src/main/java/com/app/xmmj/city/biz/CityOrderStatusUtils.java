/*
 * Turns buyer actions on a city-service order into one of three things: a new screen, a
 * confirmation dialog, or a status-update request. The navigation helpers start an activity and
 * pass the order, order id or goods id as an extra. The confirm-first actions show a yes/cancel
 * CustomDialog. Its yes button either opens the refund screen or builds a CityUpdateOrderStatusBiz
 * whose success path broadcasts CITY_ORDER_UPDATE_STATUS and then shows a toast. Delete and cancel
 * are instance methods because the popup and its reason field are stored in fields, and the
 * popup's own click handlers read them back later.
 */
package com.app.xmmj.city.biz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityAddEvaluationActivity;
import com.app.xmmj.city.activity.CityApplyRefundActivity;
import com.app.xmmj.city.activity.CityServicePayActivity;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import io.rong.imkit.RongIM;

public class CityOrderStatusUtils {

    /**
     * Holds the last status-update request started by deleOrderBiz or cancelOrderBiz. Each call
     * replaces it, so only the newest request and its listener stay referenced here.
     */
    private CityUpdateOrderStatusBiz mBiz;

    /**
     * Reason fields of the two popups. Each is set when its popup is built and read by that
     * popup's confirm button, and each build overwrites it.
     */
    private EditText mCancelOrderReasonEt, mDeleOrderReasonEt;

    /**
     * The two popups, rebuilt on every deleOrder or cancelOrder call. The popups' own button and
     * touch handlers dismiss them through these fields.
     */
    private PopupView mCancelOrderView, mDeleOrderView;

    /**
     * Opens CityServicePayActivity with the whole order under the payment extra key. The bean
     * travels as an intent extra, so it must be Serializable or Parcelable.
     */
    public static void immediatePayment(Context cx, CityOrderBean order) {
        Intent intent = new Intent();
        intent.setClass(cx, CityServicePayActivity.class);
        intent.putExtra("extra:city_immediate_payment_order_info", order);
        cx.startActivity(intent);
    }

    /**
     * Builds a fresh delete popup for this order and shows it anchored to the given view. Nothing
     * is sent until the popup's confirm button is tapped.
     */
    public void deleOrder(Context cx, View view, CityOrderBean order) {
        deleOrderView(cx, order);
        if (mDeleOrderView != null) {
            mDeleOrderView.showView(view);
        }
    }

    /**
     * Inflates the shared order popup layout with no parent, titles it for deletion and hides the
     * reason field. Cancel only dismisses; confirm sends the delete request and then dismisses.
     */
    private void deleOrderView(Context context, CityOrderBean order) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dele_order_popup, null);
        mDeleOrderView = new PopupView(context,view);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        TextView sureView = (TextView) view.findViewById(R.id.sure);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        titleTv.setText("删除订单");

        mDeleOrderReasonEt = (EditText) view.findViewById(R.id.edit_reason_et);
        // Hidden here but still read on confirm, so the delete request always carries a cancel_msg
        // value.
        mDeleOrderReasonEt.setVisibility(View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDeleOrderView.dismissView();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String cancelMsg = mDeleOrderReasonEt.getText().toString().trim();
                // Passes the order's current buyer_status through unchanged, alongside the delete
                // flag that CityUpdateOrderStatusBiz.deleOrder adds.
                deleOrderBiz(context, order.order_id, order.buyer_status, cancelMsg);
                mDeleOrderView.dismissView();
            }
        });
        // Touches that reach the root view dismiss the popup. Returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mDeleOrderView.dismissView();
                return false;
            }
        });
    }

    /**
     * Sends the delete request. On success it broadcasts CITY_ORDER_UPDATE_STATUS so any receiver
     * registered for it learns of the change, then shows a toast. On failure it shows the server
     * message. It is public, so callers can delete without going through the popup.
     */
    public void deleOrderBiz(final Context context, String orderId, String buyerStatus, String cancelMsg) {
        mBiz = new CityUpdateOrderStatusBiz(new CityUpdateOrderStatusBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                BaseUtils.sendBroadcast(context, BroadCastCode.CITY_ORDER_UPDATE_STATUS);
                ToastUtil.show(context,"删除订单成功");
            }

            @Override
            public void onFail(String errorMessage, int statusCode) {
                ToastUtil.show(context, errorMessage);
            }
        });
        mBiz.deleOrder(orderId, buyerStatus, cancelMsg);
    }

    /**
     * Same flow as deleOrder, but uses the cancel popup, whose reason field stays visible so a
     * reason can be typed.
     */
    public void cancelOrder(Context cx, View view, CityOrderBean order) {
        cancelOrderView(cx, order);
        if (mCancelOrderView != null) {
            mCancelOrderView.showView(view);
        }
    }

    /**
     * Builds the cancel popup from the same layout as deletion. It differs only in the title, the
     * visible reason field and the request sent on confirm.
     */
    private void cancelOrderView(Context context, CityOrderBean order) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dele_order_popup, null);
        mCancelOrderView = new PopupView(context,view);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        TextView sureView = (TextView) view.findViewById(R.id.sure);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        titleTv.setText("取消订单");
        mCancelOrderReasonEt = (EditText) view.findViewById(R.id.edit_reason_et);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCancelOrderView.dismissView();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is trimmed, so a reason of only spaces is sent as an empty cancel_msg.
                // An empty reason is not blocked.
                String cancelMsg = mCancelOrderReasonEt.getText().toString().trim();
                cancelOrderBiz(context, order.order_id, cancelMsg);
                mCancelOrderView.dismissView();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mCancelOrderView.dismissView();
                return false;
            }
        });
    }

    /**
     * Cancel request with the same broadcast-then-toast success path as deleOrderBiz. It sends
     * only the order id and the reason.
     */
    private void cancelOrderBiz(final Context context, String orderId, String cancelMsg) {
        mBiz = new CityUpdateOrderStatusBiz(new CityUpdateOrderStatusBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                BaseUtils.sendBroadcast(context, BroadCastCode.CITY_ORDER_UPDATE_STATUS);
                ToastUtil.show(context,"取消订单成功");
            }

            @Override
            public void onFail(String errorMessage, int statusCode) {
                ToastUtil.show(context, errorMessage);
            }
        });
        mBiz.cancelOrder(orderId, cancelMsg);
    }

    public static void jumpToDetail(Context cx, String goods_id) {
        Intent intent = new Intent();
        intent.setClass(cx, GoodsDetailActivity.class);
        intent.putExtra("extra:goods_id", goods_id);
        cx.startActivity(intent);
    }

    /**
     * Asks for confirmation first, and only the yes button sends the receipt request. Both buttons
     * dismiss the dialog, yes doing so after the request has been started.
     */
    public static void sureAcceptGoods(final Context context, final String order_id) {
        new CustomDialog.Builder(context).setMessage("确认收货吗？").setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sureAcceptGoodsBiz(context, order_id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Uses a local request object instead of mBiz because the method is static. The anonymous
     * listener captures the context for the broadcast and toasts.
     */
    private static void sureAcceptGoodsBiz(final Context context, String orderId) {
        CityUpdateOrderStatusBiz biz = new CityUpdateOrderStatusBiz(new CityUpdateOrderStatusBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                BaseUtils.sendBroadcast(context, BroadCastCode.CITY_ORDER_UPDATE_STATUS);
                ToastUtil.show(context,"收货成功");
            }

            @Override
            public void onFail(String errorMessage, int statusCode) {
                ToastUtil.show(context, errorMessage);
            }
        });
        biz.sureGoods(orderId);
    }

    /**
     * The confirmation guards only navigation: yes opens CityApplyRefundActivity with the order
     * id, and no request is sent from here.
     */
    public static void applyRefund(final Context context, final String order_id) {
        new CustomDialog.Builder(context).setMessage("确定要退款？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(context, CityApplyRefundActivity.class);
                        intent.putExtra("extra:orderId", order_id);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Opens the evaluation screen directly with no confirmation, using the same orderId extra key
     * as the refund screen.
     */
    public static void addEvaluation(Context context, String orderId) {
        Intent intent = new Intent();
        intent.setClass(context, CityAddEvaluationActivity.class);
        intent.putExtra("extra:orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Confirm-first like sureAcceptGoods, but yes sends the close-refund request.
     */
    public static void closeRefund(final Context context, final String order_id) {
        new CustomDialog.Builder(context).setMessage("确定要关闭退款？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeRefundBiz(context, order_id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Close-refund request with the shared success path, a broadcast followed by a success toast.
     * Failures show the server message.
     */
    private static void closeRefundBiz(final Context context, String orderId) {
        CityUpdateOrderStatusBiz biz = new CityUpdateOrderStatusBiz(new CityUpdateOrderStatusBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                BaseUtils.sendBroadcast(context, BroadCastCode.CITY_ORDER_UPDATE_STATUS);
                ToastUtil.show(context,"关闭退款成功");
            }

            @Override
            public void onFail(String errorMessage, int statusCode) {
                ToastUtil.show(context, errorMessage);
            }
        });
        biz.closeRefund(orderId);
    }

    /**
     * Opens a RongIM private chat with store_name as the target id and store_nick_name as the chat
     * title. The order of these two arguments is the reverse of this method's parameter order.
     */
    public static void message(Context cx, String store_nick_name, String store_name) {
        RongIM.getInstance().startPrivateChat(cx, store_name, store_nick_name);
    }
}
