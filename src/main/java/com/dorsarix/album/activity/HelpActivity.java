package com.dorsarix.album.activity;

public class HelpActivity extends WuliActivity {
}
