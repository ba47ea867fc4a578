/*
 * Runs seller-side order actions from the UI and reports their results. Cancel and delete open a
 * popup; the sure button sends a MyShopUpdateOrderStatusBiz request, and cancel also takes a
 * reason from the popup. Refund refusal, refund approval and shipping open a yes/cancel
 * CustomDialog first. Each request's listener sends the SHOP_ORDER_UPDATE_STATUS broadcast and
 * shows a toast on success, or shows the server message as a toast on failure. The instance fields
 * hold the latest popup and request, so each cancelOrder or deleOrder call replaces them. Static
 * helpers also open the evaluation screen and start a RongIM private chat.
 */
package com.app.xmmj.shop.biz;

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
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.MyShopEvaluateActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import io.rong.imkit.RongIM;

public class ShopOrderStatusUtils
{

    /**
     * Holds the request from the latest cancel or delete; each call replaces it. The refund and
     * delivery requests are never stored.
     */
    private MyShopUpdateOrderStatusBiz mBiz;
    /**
     * Created anew by each deleOrderView call; the click handlers read this field rather than a
     * local.
     */
    private PopupView mDeleOrderView;
    /**
     * Reason input of the current popup; read by the sure button when it is tapped.
     */
    private EditText mDeleOrderReasonEt;

    /**
     * Inflates the popup and sets it up, with bCancelOrder choosing the title, whether the reason
     * field shows, and which request the sure button sends. Order, store and status values are
     * captured by the listeners, so they stay fixed for this popup.
     */
    private void deleOrderView(final Context context, final boolean bCancelOrder, final String order_id, final String seller_status, final String store_id)
    {
        View mView = LayoutInflater.from(context).inflate(R.layout.dele_order_popup, null);
        mDeleOrderView = new PopupView(context, mView);

        TextView titleTv = (TextView) mView.findViewById(R.id.title_tv);
        TextView cancelTv = (TextView) mView.findViewById(R.id.cancel);
        TextView sureTv = (TextView) mView.findViewById(R.id.sure);

        mDeleOrderReasonEt = (EditText) mView.findViewById(R.id.edit_reason_et);

        if (bCancelOrder)
        {
            titleTv.setText("取消订单");
        } else
        {
            // In delete mode the field is hidden, but the sure button still reads it and passes
            // whatever text it holds as the reason.
            mDeleOrderReasonEt.setVisibility(View.GONE);
            titleTv.setText("删除订单");
        }

        cancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDeleOrderView.dismissView();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trimmed, so "  out of stock " is sent as "out of stock".
                String reason = mDeleOrderReasonEt.getText().toString().trim();
                if (bCancelOrder)
                {
                    cancelOrderBiz(context, order_id, store_id, seller_status, reason);//取消

                } else
                {
                    deleOrderBiz(context, order_id, store_id, seller_status, reason);
                }
                // The popup closes after the request has been started, whether or not the request
                // succeeds.
                mDeleOrderView.dismissView();
            }
        });

        // A touch that reaches the root view closes the popup; returning false leaves the event
        // unconsumed.
        mView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                mDeleOrderView.dismissView();
                return false;
            }
        });
    }

    //删除订单
    private void deleOrderBiz(final Context context, String order_id, String store_id, String seller_status, String content)
    {
        // A new request object is made per call and kept in mBiz. On success the broadcast lets
        // order lists refresh before the success toast appears.
        mBiz = new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener()
        {
            @Override
            public void onSuccess(String order_id)
            {
                BaseUtils.sendBroadcast(context, BroadCastCode.SHOP_ORDER_UPDATE_STATUS);
                ToastUtil.show(context, "删除订单成功");
            }

            @Override
            public void onFail(String msg, int errorCode)
            {
                ToastUtil.show(context, msg);
            }
        });
        // Argument order is order_id, seller_status, store_id, reason, which differs from this
        // method's own parameter order.
        mBiz.deleOrder(order_id, seller_status, store_id, content);
    }

    //取消订单
    private void cancelOrderBiz(final Context context, String order_id, String store_id, String seller_status, String content)
    {
        // Same flow as deleOrderBiz but with a cancel-order success toast; it also replaces mBiz.
        mBiz = new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener()
        {
            @Override
            public void onSuccess(String order_id)
            {
                BaseUtils.sendBroadcast(context, BroadCastCode.SHOP_ORDER_UPDATE_STATUS);
                ToastUtil.show(context, "取消订单成功");
            }

            @Override
            public void onFail(String msg, int errorCode)
            {
                ToastUtil.show(context, msg);
            }
        });
        // Same argument order as deleOrder: order_id, seller_status, store_id, reason.
        mBiz.cancelOrder(order_id, seller_status, store_id, content);
    }


    /**
     * 取消订单
     **/
    public void cancelOrder(final Context context, View mParentView, final String order_id, final String seller_status, final String store_id)
    {
        // Rebuilds the popup in cancel mode and shows it anchored to mParentView; nothing is sent
        // until the sure button is tapped.
        deleOrderView(context, true, order_id, seller_status, store_id);
        if (mDeleOrderView != null)
        {
            mDeleOrderView.showView(mParentView);
        }
    }

    /**
     * 删除订单
     **/
    public void deleOrder(final Context context, View mParentView, final String order_id, final String seller_status, final String store_id)
    {
        // Same as cancelOrder but in delete mode, so the reason field is hidden.
        deleOrderView(context, false, order_id, seller_status, store_id);
        if (mDeleOrderView != null)
        {
            mDeleOrderView.showView(mParentView);
        }
    }

    /**
     * 拒绝退款
     **/
    public void refuseRefund(final Context context, final String order_id, final String store_id)
    {
        // Asks for confirmation first; only the positive button sends the request, and the
        // negative button just closes the dialog.
        new CustomDialog.Builder(context).setMessage("确定要拒绝退款？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // The request is started before the dialog is dismissed; its result arrives later
                // in the listener.
                refuseRefundBiz(context, order_id, store_id);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).create().show();

    }

    //同意退款
    public void sureRefund(final Context context, final String order_id, final String store_id)
    {
        // Same confirm-then-send pattern as refuseRefund, but approves the refund.
        new CustomDialog.Builder(context).setMessage("确定要退款？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                sureRefundBiz(context, order_id, store_id);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).create().show();

    }

    /**
     * Static, and the request object is not kept. It passes the constant 6 as the second argument,
     * as sureRefundBiz also does.
     */
    private static void refuseRefundBiz(final Context context, String order_id, String store_id)
    {
        new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener()
        {
            @Override
            public void onSuccess(String order_id)
            {
                BaseUtils.sendBroadcast(context, BroadCastCode.SHOP_ORDER_UPDATE_STATUS);
                ToastUtil.show(context, "拒绝退款成功");
            }

            @Override
            public void onFail(String msg, int errorCode)
            {
                ToastUtil.show(context, msg);
            }
        }).refuseRefund(order_id, 6, store_id);
    }

    /**
     * Mirror of refuseRefundBiz, calling sureRefund with a different success toast.
     */
    private static void sureRefundBiz(final Context context, String order_id, String store_id)
    {
        new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener()
        {
            @Override
            public void onSuccess(String order_id)
            {
                BaseUtils.sendBroadcast(context, BroadCastCode.SHOP_ORDER_UPDATE_STATUS);
                ToastUtil.show(context, "同意退款成功");
            }

            @Override
            public void onFail(String msg, int errorCode)
            {
                ToastUtil.show(context, msg);
            }
        }).sureRefund(order_id, 6, store_id);
    }

    /**
     * 查看评价
     **/
    public static void lookEvaluation(Context context, String shop_id)
    {
        // The shop id is passed under the extra key "extra:shop_id", so any rename must match what
        // the opened activity reads.
        Intent intent = new Intent(context, MyShopEvaluateActivity.class);
        intent.putExtra("extra:shop_id", shop_id);
        context.startActivity(intent);
    }

    /**
     * 立即发货
     **/
    public static void immediaDelivery(final Context context, final String order_id, final String store_id)
    {

        // Static, so it uses none of the instance popup state; the shipping request is sent only
        // after the user confirms.
        new CustomDialog.Builder(context).setMessage("确定要立即发货吗？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                deliveryBiz(context, order_id, store_id);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).create().show();
    }

    private static void deliveryBiz(final Context context, String order_id, String store_id)
    {
        // Sends the status as the string "3", unlike the int 6 used by the refund calls; success
        // broadcasts and shows a shipped toast.
        new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener()
        {
            @Override
            public void onSuccess(String order_id)
            {
                BaseUtils.sendBroadcast(context, BroadCastCode.SHOP_ORDER_UPDATE_STATUS);
                ToastUtil.show(context, "发货成功");
            }

            @Override
            public void onFail(String msg, int errorCode)
            {
                ToastUtil.show(context, msg);
            }
        }).requestSeller(order_id, "3", store_id);
    }

    /**
     * 私聊
     **/
    public static void message(Context context, String to_jid, String name)
    {
        // Opens a RongIM private chat with to_jid as the target id and name as the chat title.
        RongIM.getInstance().startPrivateChat(context, to_jid, name);
    }

}
