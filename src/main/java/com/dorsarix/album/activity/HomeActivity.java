package com.dorsarix.album.activity;

public class HomeActivity extends WuliActivity {
}
