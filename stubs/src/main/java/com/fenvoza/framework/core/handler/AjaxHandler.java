// Stand-in for the host platform: the handler of the current request when it is an ajax call.
package com.fenvoza.framework.core.handler;

public class AjaxHandler {
}
