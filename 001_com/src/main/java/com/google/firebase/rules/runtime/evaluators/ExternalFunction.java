package com.google.firebase.rules.runtime.evaluators;

import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;

/** Marker interface for asynchronous functions that can be implemented externally. */
public interface ExternalFunction extends AsyncRuntimeFunction {}
