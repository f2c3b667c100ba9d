package com.pelnerex.ra.data.api;

import retrofit.RestAdapter;

/**
 * Discards every log message, so the rest adapter writes nothing.
 */
public final class NullRestLog
implements RestAdapter.Log
{
  @Override
  public void log(String message) {}
}
