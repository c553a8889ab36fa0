/*
 * Collects request parameters in a map through chained put calls, then serializes them to JSON and
 * encrypts that with AesCrypto using CipherClient's request key; toEncryptedJson returns null when
 * encryption fails.
 */
package com.melnotix.adg.util;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

/**
 * 请求参数构造器
 */
public class ParamsBuilder {
    Map<String, Object> params = new HashMap<>(0);

    private ParamsBuilder() {
    }

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String toEncryptedJson() {
        return AesCrypto.encrypt(CipherClient.requestKey(), JSON.toJSONString(params));
    }

    public ParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
