package com.qianfan.qfim.qiniu.uploadtoken

/**
 * Stand-in for the IM SDK's QiNiu upload-token cache (not served). This project uploads nothing
 * to QiNiu, so no token is ever cached and clearing has nothing to drop.
 */
class QiNiuTokenProvider {
    companion object {
        fun clear() = Unit
    }
}
