package com.amap.api.services.core;

/** Stand-in for the AMap search SDK's suggested city of a search (the app only names the type). */
public class SuggestionCity {
}
