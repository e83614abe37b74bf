/*
 * Public class with no fields or methods.
 */
package com.renvarel.topvogue.activity;

public class CommentListAdapter{}
