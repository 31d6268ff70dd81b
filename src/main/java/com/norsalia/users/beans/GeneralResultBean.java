package com.norsalia.users.beans;

/**
 * An answer whose result is of type T.
 */
public class GeneralResultBean<T> extends ResultBean {
    /**
     * Null until set.
     */
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
