/*
 * Serializable holder for a single IM token string, imToken.
 */
package com.ixratia.ucar.models.api.im;

import java.io.Serializable;

/**
 * 刷新IM TOKEN响应
 */
public class ImRefreshTokenResponse implements Serializable {

    public String imToken;
}
