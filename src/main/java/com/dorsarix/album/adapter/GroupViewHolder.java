/*
 * Tags a photo group row with its owner and the group now bound to it.
 */
package com.dorsarix.album.adapter;

class GroupViewHolder {

    final PhotoGroupAdapter owner;
    PhotoGroup group;

    GroupViewHolder(PhotoGroupAdapter owner) {
        this.owner = owner;
    }

}
