/*
 * Registers the login module's screens into a caller-supplied route map under string keys, the
 * same way the device table does. handle only adds entries, and all keys but one equal the fully
 * qualified name of their target class.
 */
package com.chenenyu.router;

import java.util.Map;

/**
 * 登录模块路由表
 *
 */
public class ModuleLoginRouteTable implements RouteTable {

    /**
     * An existing key is overwritten by put, so the order in which tables are handled decides
     * which class wins a key they share.
     */
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("com.dalvafen.modulelogin.activity.ProtocalActivity", com.dalvafen.modulelogin.activity.ProtocalActivity.class);

        routes.put("com.dalvafen.modulelogin.activity.ThirdLoginActivity", com.dalvafen.modulelogin.activity.ThirdLoginActivity.class);

        routes.put("com.dalvafen.modulelogin.activity.UserLoginActivity", com.dalvafen.modulelogin.activity.UserLoginActivity.class);

        routes.put("com.dalvafen.modulelogin.activity.RegisterActivity", com.dalvafen.modulelogin.activity.RegisterActivity.class);

        // 该路由名对应 SplashActivity
        routes.put("com.dalvafen.modulelogin.activity.MySplashActivity", com.dalvafen.modulelogin.activity.SplashActivity.class);

        // Order within this method has no effect, since no key repeats.
        routes.put("com.dalvafen.modulelogin.activity.VerifyCodeActivity", com.dalvafen.modulelogin.activity.VerifyCodeActivity.class);

    }

}
