/*
 * Stand-in for a Google Play services API token (com.google.android.gms.common.api.Api), handed
 * to GoogleApiClient.Builder.addApi. It carries nothing: the stand-in client needs no API list.
 */
package com.google.android.gms.common.api;

public final class Api {
}
