/*
 * Holds shopping carts in memory, one ShoppingCar per shop, inside a lazily created singleton. The
 * cart list is filled from the dao whenever it is empty. Add and remove change the cached Goods
 * objects and save each changed item through the dao. The price and count methods read only the
 * cache. Totals are goods_price times goods_num, summed as BigDecimal.
 */
package com.app.xmmj.utils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.ShoppingCar;
import com.app.xmmj.db.IDao;
import com.app.xmmj.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartUtil {
    private static CartUtil mCartUtil;
    /**
     * This is the in-memory cache. It is public, and getBuyGrounpList returns this same list, so
     * changes made by callers go straight into the cache.
     */
    public List<ShoppingCar> mCars = null;

    private CartUtil() {
        mCars = new ArrayList<>();
    }

    /**
     * Created on first call. Every later call returns the same instance and the same cart list.
     */
    public static CartUtil getInstance() {
        if (mCartUtil == null) {
            mCartUtil = new CartUtil();
        }
        return mCartUtil;
    }

    /**
     * 清除所有items
     */
    public void cleanItems() {
        // Clears only memory. The next getBuyGrounpList finds the list empty and reloads it from
        // the dao.
        if (!CollectionUtil.isEmpty(mCars))
            mCars.clear();
    }

    /**
     * 默认会去数据库中寻找缓存
     *
     * @return
     */
    public List<ShoppingCar> getBuyGrounpList() {
        // An empty cache, whether fresh, cleared or emptied by removals, is replaced with the list
        // the dao returns.
        if (CollectionUtil.isEmpty(mCars)) {
            mCars = getDao().getItemList();
        }
        return mCars;
    }

    /**
     * 根据商铺id获取购物车
     *
     * @return
     */
    public ShoppingCar getShoppingCarById(String shopid) {
        List<ShoppingCar> shopingCar = getBuyGrounpList();
        int len = shopingCar.size();
        for (int i = 0; i < len; i++) {
            // Returns the first cart whose shop id matches, or null if there is none.
            if (shopingCar.get(i).shopid.equals(shopid)) {
                return shopingCar.get(i);
            }
        }
        return null;
    }

    /**
     * @param includeUnchecked 是否包含没有选中的商品的价格
     * @return
     */
    public BigDecimal getShoppingCarTotalAmount(ShoppingCar car, boolean includeUnchecked) {
        BigDecimal price = new BigDecimal(0d);
        // A null cart or one with no goods counts as zero.
        if (car == null || CollectionUtil.isEmpty(car.goods)) {
            return new BigDecimal(0d);
        }
        for (Goods ddgoods : car.goods) {
            // includeUnchecked 为 false 时只计算选中的商品
            if (includeUnchecked || (!includeUnchecked && ddgoods.checked)) {
                price = price.add(ddgoods.goods_price.multiply(new BigDecimal(ddgoods.goods_num)));
            }
        }
        return price;
    }

    /**
     * 添加一件商品
     *
     * @param item
     */
    public void setItem(Goods item) {
        addItem(item, 1);
    }


    /**
     * 添加到购物车
     *
     * @param item
     * @param num
     */
    public void addItem(Goods item, int num) {
        for (ShoppingCar car : getBuyGrounpList()) {
            // 添加到对应的商铺
            if (item.store_id.equals(car.shopid)) {
                // 更新数量
                for (Goods ddgoods : car.goods) {
                    // An item already in the cart is matched by goods_id, and the quantity is
                    // added to the stored object, not to the item passed in.
                    if (ddgoods.goods_id.equals(item.goods_id)) {
                        ddgoods.goods_num += num;
                        getDao().setItem(ddgoods);
                        return;
                    }
                }
                // The item's existing goods_num is added to, so an item passed in with goods_num 0
                // and num 1 is stored with 1.
                item.goods_num += num;
                car.goods.add(item);
                getDao().setItem(item);
                return;
            }
        }
        // No cart exists for this store yet, so one is created using the item's store id and name.
        ShoppingCar car = new ShoppingCar();
        car.shopid = item.store_id;
        car.name = item.store_name;
        car.goods = new ArrayList<Goods>();
        item.goods_num += num;
        car.goods.add(item);
        mCars.add(car);

        getDao().setItem(item);
    }


    /**
     * 在购物车中移除某件商品的num件
     *
     * @param goods
     */
    public void remove(Goods goods, int num) {

        // The size is read once. This is fine because the loop breaks right after it changes the
        // list.
        int shoppingCarLength = getBuyGrounpList().size();
        for (int shoppingCarIndex = 0; shoppingCarIndex < shoppingCarLength; shoppingCarIndex++) {
            // 找到减少商品的shoppingCar
            if (getBuyGrounpList().get(shoppingCarIndex).shopid.equals(goods.store_id)) {
                ShoppingCar shoppingCar = getBuyGrounpList().get(shoppingCarIndex);
                // 记住，循环的过程中不要移除元素，待移除的元素需要暂时保存在removeGoods中，待循环结束后，再移除
                List<Goods> removeGoods = new ArrayList<>();
                int loopCount = shoppingCar.goods.size();
                // 去找到商品
                for (int goodsIndex = 0; goodsIndex < loopCount; goodsIndex++) {
                    Goods elementGoods = shoppingCar.goods.get(goodsIndex);
                    // 找到要减少购买份数的商品时
                    if (elementGoods.goods_id.equals(goods.goods_id)) {
                        // Example: goods_num 1 minus num 1 gives 0, so the item is deleted from
                        // the dao and marked for removal. Above zero, the new quantity is saved
                        // instead.
                        elementGoods.goods_num -= num;
                        if (elementGoods.goods_num > 0) {
                            getDao().setItem(elementGoods);
                        } else {
                            getDao().delItem(goods.goods_id,goods.store_id);
                            removeGoods.add(elementGoods);
                        }
                    }
                }
                // Items are removed only after the loop, because loopCount was fixed before it and
                // removing earlier would shift the indices.
                shoppingCar.goods.removeAll(removeGoods);
                if (shoppingCar.goods.size() == 0) {
                    // A shop whose last item is gone is dropped from the cache.
                    getBuyGrounpList().remove(shoppingCar);
                }
                break;
            }
        }
    }

    /**
     * 所有购物车的数量
     *
     * @return
     */
    public int getItemSum() {
        // Counts units, not distinct items. Two of one item and three of another give 5.
        int count = 0;
        for (ShoppingCar car : getBuyGrounpList()) {
            for (Goods goods : car.goods) {
                count += goods.goods_num;
            }
        }
        return count;
    }

    /**
     * 某个购物车里面的商品数量
     *
     * @return
     */
    public int getShoppingCartSum(ShoppingCar shoppingCar) {
        int count = 0;
        for (Goods goods : shoppingCar.goods) {
            count += goods.goods_num;
        }
        return count;
    }

    /**
     * 价格汇总
     *
     * @return
     */
    public BigDecimal getItemPrice() {
        // Covers checked and unchecked goods in every cart.
        BigDecimal price = new BigDecimal(0d);
        for (ShoppingCar car : getBuyGrounpList()) {
            for (Goods ddgoods : car.goods) {
                price = price.add(ddgoods.goods_price.multiply(new BigDecimal(ddgoods.goods_num)));
            }
        }
        return price;
    }

    /**
     * 合并缓存
     *
     * @param list
     */
    public List<Goods> merge(List<Goods> list) {
        // The list is taken to belong to a single store: only the store of the first element is
        // used to find the cart.
        if (CollectionUtil.isEmpty(list)) {
            return list;
        }
        // When no carts exist, every quantity in the list is reset to 0.
        if (CollectionUtil.isEmpty(getBuyGrounpList())) {
            for (Goods ddgoods : list) {
                ddgoods.goods_num = 0;
            }
            return list;
        }
        for (ShoppingCar car : getBuyGrounpList()) {
            if (car.shopid.equals(list.get(0).store_id)) {
                for (Goods listGoods : list) {
                    for (Goods cartGoods : car.goods) {
                        // Quantities are copied from the cart for matching goods ids. Goods not in
                        // the cart keep whatever goods_num they already had.
                        if (listGoods.goods_id.equals(cartGoods.goods_id)) {
                            listGoods.goods_num = cartGoods.goods_num;
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取Dao
     *
     * @return
     */
    private IDao getDao() {
        // Looked up on each call, not stored.
        return App.getInstance().getDao();
    }

    public int getPurchaseQuantity(Goods goods) {

        // If the goods' store has no cart, goods_num is returned unchanged. If the store has a
        // cart, the quantity becomes the cart's value, or 0 when the goods is absent.
        for (ShoppingCar car : getBuyGrounpList()) {
            // 该商品所属商铺在购物车商铺中存在
            if (car.shopid.equals(goods.store_id)) {

                boolean carExistGoods = false;
                // 检测该商品是否存在于该商户的购物车商品中，存在则同步该商品的数量
                for (Goods ddgoods : car.goods) {
                    // 在购买列表中找到该商品，则记录此值，
                    if (ddgoods.goods_id.equals(goods.goods_id)) {
                        carExistGoods = true;
                        goods.goods_num = ddgoods.goods_num;
                    }
                }
                // 如果该商品不存在该购物车中，则数量设为0
                if (!carExistGoods)
                    goods.goods_num = 0;
                continue;
            }
        }

        return goods.goods_num;
    }

    /**
     * Drops unchecked goods from the passed cart's own list, in place. When that cart is a cached
     * one, the cache loses them too, but the dao is not touched.
     */
    public ShoppingCar mergeShoppingCar(ShoppingCar shoppingCar) {
        if (shoppingCar == null || CollectionUtil.isEmpty(shoppingCar.goods)) {
            return shoppingCar;
        }
        int len = shoppingCar.goods.size();
        List<Goods> removeGoodsListt = new ArrayList<Goods>();
        for (int i = 0; i < len; i++) {
            Goods ddgoods = shoppingCar.goods.get(i);
            if (ddgoods.checked == false) {
                removeGoodsListt.add(ddgoods);
            }
        }
        shoppingCar.goods.removeAll(removeGoodsListt);

        return shoppingCar;
    }

    public void deleteShoppingCar(String shopId) {
        // Reads mCars directly without loading from the dao, so nothing is deleted while the cache
        // is empty.
        int len = mCars.size();
        for (int i = 0; i < len; i++) {
            ShoppingCar shoppingCar = mCars.get(i);
            if (shoppingCar.shopid.equals(shopId)) {
                getDao().delItem(shopId);
                mCars.remove(shoppingCar);
                break;
            }
        }
    }

    public BigDecimal shopTotalPrice(String shopId) {
        BigDecimal bigDecimal = new BigDecimal(0d);
        // Sums checked and unchecked goods of one shop. Returns zero when the shop has no cart.
        for (ShoppingCar car : getBuyGrounpList()) {
            if (car.shopid.equals(shopId)) {
                for (Goods ddgoods : car.goods) {
                    bigDecimal = bigDecimal.add(ddgoods.goods_price.multiply(new BigDecimal(ddgoods.goods_num)));
                }
                break;
            }
        }
        return bigDecimal;
    }

}
