package com.norverio.connection.net.api;

import com.norverio.connection.common.bean.NetListBean;
import com.norverio.connection.net.bean.MenuMetaListBean;
import com.norverio.connection.net.bean.NetReplyBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The cloud API's remote settings requests; a null menuId asks for the root menu.
 */
public interface JsonApiService {

    @GET("remoteSetting/menuList")
    Observable<NetReplyBean<NetListBean>> getMenuList(@Query("menuId") String menuId, @Query("password") String password);

    @GET("remoteSetting/menuDetail")
    Observable<NetReplyBean<MenuMetaListBean>> getMenuDetail(@Query("menuId") String menuId);
}
