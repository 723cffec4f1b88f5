/*
 * Pairs a status code with a payload, both fixed at construction; DataManager fills the status
 * from the HTTP response code.
 */
package com.pritalia.datas.bean;

public class OrchestratorResponse<T> {

    private final int status;
    private final T data;

    public OrchestratorResponse(int status, T data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
