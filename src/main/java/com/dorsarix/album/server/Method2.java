/*
 * Two-valued request method; PathConfig maps every non-GET request to POST.
 */
package com.dorsarix.album.server;

/**
 * The request methods WebServer tells apart: GET pages and thumbnails, POST uploads.
 */
public enum Method2 {
	GET, POST
}
