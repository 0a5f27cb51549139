package com.ralbevan.a;

/**
 * 标识暴露给宿主应用的API
 */
public @interface Api {

}
