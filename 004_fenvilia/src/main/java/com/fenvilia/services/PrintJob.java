package com.fenvilia.services;

/**
 * One job waiting in a printer service's print queue. ReaderRunnable only asks whether the
 * queue holds any, so a job carries nothing more here.
 */
public class PrintJob {
}
