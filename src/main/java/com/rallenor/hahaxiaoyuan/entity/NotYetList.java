/*
 * Declares an empty class with no fields and no methods.
 */
package com.rallenor.hahaxiaoyuan.entity;

public class NotYetList {
}
