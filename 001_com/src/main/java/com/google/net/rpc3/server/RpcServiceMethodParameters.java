package com.google.net.rpc3.server;

/**
 * The serving settings of one method. This in-process runtime has none to set; generated
 * services hand one to each registered method.
 */
public class RpcServiceMethodParameters {}
