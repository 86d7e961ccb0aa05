package com.dorsarix.album.activity;

public final class R {}
