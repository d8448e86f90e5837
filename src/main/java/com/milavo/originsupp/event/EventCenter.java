/*
 * Empty class that declares no fields, methods or constructors of its own.
 */
package com.milavo.originsupp.event;

public class EventCenter {
	
}
