/*
 * Declares an empty class with no fields or methods.
 */
package com.norsalia.users.beans;

public class DetailResultBean {


}
