/*
 * Pins the code-to-enum lookups: ServiceType.find maps combined status codes and gives null for an
 * empty code. ServiceStatus.fromKey maps four-digit keys to states, gives UNKNOWN for a key with
 * no state, accepts the code TaskState.COMPLETE reports, and gives null for a null key.
 */
package com.braranix.enums;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The order screens pick titles and buttons by these lookups of the codes the server sends. */
public class StatusLookupTest {

    @Test
    public void combineStatusIsTheServiceTypeCode() {
        assertEquals(ServiceType.WAIT_INSTALL, ServiceType.find("1"));
        assertEquals(ServiceType.INSTALLING, ServiceType.find("4"));
        assertEquals(ServiceType.WAIT_ACCEPTANCE, ServiceType.find("10"));
        assertEquals(ServiceType.WAIT_EVALUATE, ServiceType.find("11"));
        assertEquals(ServiceType.CLOSED, ServiceType.find("9000AZ"));
        assertNull(ServiceType.find(""));
    }

    @Test
    public void serviceStatusKeysAndRanges() {
        assertEquals(ServiceStatus.RELEASED, ServiceStatus.fromKey("0001"));
        assertEquals(ServiceStatus.ORDERED, ServiceStatus.fromKey("0002"));
        assertEquals(ServiceStatus.PENDING, ServiceStatus.fromKey("1112"));
        assertEquals(ServiceStatus.DELAYED, ServiceStatus.fromKey("2003"));
        assertEquals(ServiceStatus.UNKNOWN, ServiceStatus.fromKey("2000"));
        assertEquals(ServiceStatus.FINISHED, ServiceStatus.fromKey(TaskState.COMPLETE.getStateCode()));
        assertNull(ServiceStatus.fromKey(null));
    }
}
