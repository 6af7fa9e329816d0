/*
 * Immutable holder for the outcome of connecting to an application, returned as a
 * CastSessionApi.AppConnectionResult. The constructor captures the status, application info,
 * session id, application name and launched flag together, and each getter returns its field
 * unchanged. Every field is final, so a result never changes once built.
 */
package app.castmedia;

import castapi.ApplicationInfo;
import castapi.CastSessionApi;
import com.google.android.gms.common.api.Status;

public final class ApplicationResult implements CastSessionApi.AppConnectionResult {

    private final Status status;

    private final ApplicationInfo applicationInfo;

    private final String sessionId;

    private final String applicationName;

    private final boolean wasLaunched;

    /**
     * Values are stored exactly as passed, with no null checks, so any reference getter may return
     * null when the caller supplied null.
     */
    public ApplicationResult(Status status,
                             ApplicationInfo applicationInfo,
                             String sessionId,
                             String applicationName,
                             boolean wasLaunched) {

        this.status = status;
        this.applicationInfo = applicationInfo;
        this.sessionId = sessionId;
        this.applicationName = applicationName;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final String getApplicationName() {
        return applicationName;
    }

    @Override
    public final boolean wasLaunched() {
        return wasLaunched;
    }


}
