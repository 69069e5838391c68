/*
 * Generic reply wrapper that holds a status code and a payload, with the Tag numbers fixing their
 * protostuff field numbers. Success leaves code at its default 0, which equals SUCCESS. Error sets
 * only the code and leaves content null, while ValueOf sets both.
 */
package com.zalvovan.empire.model;

import io.protostuff.Tag;

public class Result<T> {
    public static final int SUCCESS = 0;
    @Tag(1)
    private int code;
    @Tag(2)
    private T content;

    public static <T> Result<T> Success(T content) {
        Result<T> result = new Result<T>();
        result.setContent(content);
        return result;
    }

    public static <T> Result<T> Error(int code) {
        Result<T> result = new Result<T>();
        result.code = code;
        return result;
    }

    public static <T> Result<T> ValueOf(int code, T content) {
        Result<T> result = new Result<T>();
        result.code = code;
        result.content = content;
        return result;
    }


    public int getCode() {
        return code;
    }


    /**
     * Private, so content is set only through the static factory methods.
     */
    private void setContent(T content) {
        this.content = content;
    }


    public T getContent() {
        return content;
    }

    public boolean addContent(String k, Object value) {
        return true;
    }

    public Object get(String k) {
        return null;
    }
}
