/*
 * Offers a singleton cart interface for goods grouped by store. Each method forwards straight to
 * the IDao held by App, so the cart state lives in the dao and these methods keep none of their
 * own. Goods are addressed in several ways: by relation_id for delete, select and lookup, by goods
 * id for the quantity decrement and price update, and by store id for the grouped queries.
 */
package com.app.xmmj.utils;

import com.app.xmmj.app.App;
import com.app.xmmj.bean.ShoppingCar;
import com.app.xmmj.db.IDao;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.GroupGoods;

import java.util.ArrayList;
import java.util.List;

public class CartUtilZjz {
    private static CartUtilZjz mCartUtil;
    public List<ShoppingCar> mCars = null;
 
    private CartUtilZjz() {
        mCars = new ArrayList<>();
    }
 
    /**
     * Created lazily on first call and shared after that.
     */
    public static CartUtilZjz getInstance() {
        if (mCartUtil == null) {
            mCartUtil = new CartUtilZjz();
        }
        return mCartUtil;
    }
 
    
    
    /*
     * ******************************************************************但凡涉及商家分组商品，就用下面这些
     */
    /**
     * 获取Dao
     *
     * @return
     */
    private IDao getDao() {
        // Looked up on each call, so every method uses the dao that App holds at that moment.
        return App.getInstance().getDao();
    }
    /** 清空购物车 */
    public void clearCartZjz(){
    	getDao().clearCartZjz();
    }
    /** 更新购物车中的商品数量及选中 */
    public void updateCartZjz(List<GroupGoods> groupGoodsList){
    	getDao().updateCartZjz(groupGoodsList);
    }
    /** 获取按商家分组的商品列表 */
    public List<GroupGoods> getCartList(){
    	return getDao().getCartListZjz();
    }
    /** 添加商品到购物车 */
    public void addGoodsToCartZjz(Goods goods){
    	getDao().addGoodsToCartZjz(goods);
    }
    /**
     * The price is passed on as a String without parsing or checking.
     */
    public void updateGoodsPayPrice(String goodsId, String goodsallprice){
    	getDao().updateGoodsPayPrice(goodsId, goodsallprice);
    }
    /** 删除商品 */
    public void deleteGoodsFromCartZjz(String relation_id){
    	getDao().deleteGoodsFromCartZjz(relation_id);
    }
    /** 批量删除商品 */
    public void deleteGoodsInBatchesZjz(List<String> relation_id_list){
    	// Makes one dao delete per id, in list order. A null list throws NullPointerException
    	// before any delete runs.
    	for(String relation_id:relation_id_list){
    		deleteGoodsFromCartZjz(relation_id);
    	}
    }
    /** 商品购买数量减1 */
    public void goodsNumMinusOneZjz(String goodsid){
    	// Keyed by goods id, unlike the delete and select methods, which take relation_id.
    	getDao().goodsNumMinusOneZjz(goodsid);
    }
    /** 获取按商家分组的某个商家的商品列表 */
    public GroupGoods getGroupGoodsByStoreIdZjz(String store_id){
    	return getDao().getGroupGoodsByStoreIdZjz(store_id);
    }
    /** 获取按商家分组的某个商家的商品列表中，选中的商品 */
    public GroupGoods getGroupGoodsByStoreIdWhitchSelectedZjz(String store_id){
    	// Same store lookup as above, but the returned group holds only the selected goods.
    	return getDao().getGroupGoodsByStoreIdWhitchSelectedZjz(store_id);
    }
    /** 找到对应商家对应商品 */
    public Goods getGoodsZjz(String relation_id){
    	return getDao().getGoodsZjz(relation_id);
    }
    /** 设置商品的选中状态 */
    public void checkGoods(String relation_id,boolean selected){
    	getDao().checkGoods(relation_id,selected);
    }
    /** 取消选中除指定商品以外的商品 */
    public void cancelCheckExceptGoodsidZjz(String cancelCheckExceptGoodsid){
    	// Pairs with checkGoods: after this call only the given goods can remain selected.
    	getDao().cancelCheckExceptGoodsidZjz(cancelCheckExceptGoodsid);
    }
    /** 取消选中除指定商家以外的商品 */
    public void cancelCheckExceptStoreidZjz(String cancelCheckExceptStoreid){
    	getDao().cancelCheckExceptStoreidZjz(cancelCheckExceptStoreid);
    }
    
    
    
    
    
    
    
}
