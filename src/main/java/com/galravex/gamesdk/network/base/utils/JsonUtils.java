/*
 * Converts between JSON and objects through one Jackson mapper, created once and shared by both
 * methods.
 */
package com.galravex.gamesdk.network.base.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One shared ObjectMapper that ignores properties the beans do not declare.
 */
public class JsonUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String ObjectToJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // Write failures become an unchecked IllegalArgumentException, so callers need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parse errors propagate as checked exceptions; the TypeReference keeps generic types such as
     * a ResponseBean of LoginBean.
     */
    public static <T> T JsonToObject(String json, TypeReference<T> typeReference) throws JsonProcessingException {
        return MAPPER.readValue(json, typeReference);
    }
}
