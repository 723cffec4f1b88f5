/*
 * Groups the identifier store with the recording service, an executor and two mutable
 * repositories, one for a JSON result and one for a consent-state result, so a single object can
 * be passed where these are needed together. The constructor only stores the references; nothing
 * is submitted to the executor here.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.google.android.agera.Result;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * The SDK's identifiers: their store, and the parts that read them.
 */
public class Identifiers {
    @NonNull
    public final IdentifierStore identifierStore;
    @NonNull
    public final RecordingService recordingService;
    @NonNull
    public final ExecutorService executor;
    /**
     * Both repositories hold agera Result values, so a reader can tell a present value from an
     * absent or failed one.
     */
    @NonNull
    public final MutableValueRepository<Result<JSONObject>> jsonRepository;
    @NonNull
    public final MutableValueRepository<Result<ConsentState>> consentRepository;

    public Identifiers(@NonNull IdentifierStore identifierStore,
                       @NonNull RecordingService recordingService,
                       @NonNull ExecutorService executor,
                       @NonNull MutableValueRepository<Result<JSONObject>> jsonRepository,
                       @NonNull MutableValueRepository<Result<ConsentState>> consentRepository) {
        this.identifierStore = identifierStore;
        this.recordingService = recordingService;
        this.executor = executor;
        this.jsonRepository = jsonRepository;
        this.consentRepository = consentRepository;
    }
}
