// Stand-in for Play services' Api: an empty token naming an API (Games.API).
package com.google.android.gms.common.api;

public final class Api {
}
