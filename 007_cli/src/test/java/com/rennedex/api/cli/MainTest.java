package com.rennedex.api.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennedex.api.cli.common.util.CommandUtil;
import com.rennedex.api.cli.standin.ApiServerStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the start as a user would, against the API stand-in. */
class MainTest {

    @TempDir
    static Path home;

    static ApiServerStandIn standIn;

    String out;

    String err;

    @BeforeAll
    static void startStandIn() throws Exception {
        standIn = new ApiServerStandIn(0, "AK-test", "SK-test");
        standIn.start();
        String url = "http://127.0.0.1:" + standIn.getPort();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Path configure = home.resolve("configure");
        Files.writeString(configure, String.join("\n",
                "# test profiles",
                "[DEFAULT]", "ncloud_access_key_id = AK-test", "ncloud_secret_access_key = SK-test", "ncloud_api_url = " + url + "/",
                "[wrongSecret]", "ncloud_access_key_id = AK-test", "ncloud_secret_access_key = other", "ncloud_api_url = " + url,
                "[noUrl]", "ncloud_access_key_id = AK-test", "ncloud_secret_access_key = SK-test",
                "[closed]", "ncloud_access_key_id = AK-test", "ncloud_secret_access_key = SK-test",
                "ncloud_api_url = http://127.0.0.1:" + closedPort));
        System.setProperty(CommandUtil.CONFIGURE_PROPERTY, configure.toString());
    }

    @AfterAll
    static void stopStandIn() {
        standIn.stop();
        System.clearProperty(CommandUtil.CONFIGURE_PROPERTY);
    }

    int run(String... args) {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(outBytes, true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(errBytes, true, StandardCharsets.UTF_8));
        try {
            return Main.run(args);
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
            out = outBytes.toString(StandardCharsets.UTF_8);
            err = errBytes.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    void vpcCommandReachesTheApiAndPrintsItsAnswer() {
        assertEquals(0, run("vpc", "createVpc", "--ipv4CidrBlock", "10.0.0.0/16", "--vpcName", "web", "--regionCode", "KR"), err);
        assertTrue(out.contains("{\"createVpcResponse\":{\"returnCode\":\"0\",\"returnMessage\":\"success\",\"group\":\"vpc\","
                + "\"command\":\"createVpc\",\"parameters\":{"), out);
        assertTrue(out.contains("\"ipv4CidrBlock\":\"10.0.0.0/16\""), out);
        assertTrue(out.contains("\"vpcName\":\"web\""), out);
        assertTrue(out.contains("\"regionCode\":\"KR\""), out);
    }

    @Test
    void vserverCommandReachesTheApiAndDebugLogsTheRequest() {
        assertEquals(0, run("vserver", "stopServerInstances", "--serverInstanceNoList", "101", "102", "--debug"), err);
        assertTrue(out.contains("\"group\":\"vserver\",\"command\":\"stopServerInstances\","
                + "\"parameters\":{\"serverInstanceNoList.1\":\"101\",\"serverInstanceNoList.2\":\"102\"}"), out);
        assertTrue(err.contains("GET http://127.0.0.1:" + standIn.getPort()
                + "/vserver/v2/stopServerInstances?serverInstanceNoList.1=101&serverInstanceNoList.2=102"), err);
    }

    @Test
    void missingRequiredOptionFails() {
        assertEquals(1, run("vpc", "createVpc", "--vpcName", "web"));
        assertTrue(err.contains("The following option is required: [--ipv4CidrBlock]"), err);
        assertEquals("", out);
    }

    @Test
    void unknownOrMissingCommandFails() {
        assertEquals(1, run("vpc", "getVpcs"));
        assertTrue(err.contains("Expected a command, got getVpcs"), err);
        assertEquals(1, run("vserver"));
        assertTrue(err.contains("Give a group (vpc or vserver) and one of its commands"), err);
        assertEquals(1, run());
        assertTrue(err.contains("Give a group (vpc or vserver) and one of its commands"), err);
    }

    @Test
    void errorAnswerFails() {
        assertEquals(1, run("vpc", "getVpcList", "--profile", "wrongSecret"));
        assertTrue(err.contains("The API answered HTTP 401 with returnCode 802: Signature does not match"), err);
        assertEquals("", out);
    }

    @Test
    void optionValuesBecomeEncodedSignedParameters() {
        assertEquals(0, run("vpc", "addRoute", "--routeTableNo", "5",
                "--routeList", "destinationCidrBlock=0.0.0.0/0, targetTypeCode=NATGW", "targetNo=7"), err);
        assertTrue(out.contains("\"routeList.1.destinationCidrBlock\":\"0.0.0.0/0\",\"routeList.1.targetTypeCode\":\"NATGW\","
                + "\"routeList.2.targetNo\":\"7\""), out);
        assertEquals(0, run("vpc", "setRouteTableDescription", "--routeTableNo", "5", "--routeTableDescription", "a b&c=d+e/가?"), err);
        assertTrue(out.contains("\"routeTableDescription\":\"a b&c=d+e/가?\""), out);
        assertEquals(0, run("vpc", "acceptOrRejectVpcPeering", "--vpcPeeringInstanceNo", "3", "--isAccept", "false"), err);
        assertTrue(out.contains("\"isAccept\":\"false\""), out);
    }

    @Test
    void malformedMapValueFails() {
        assertEquals(1, run("vpc", "addRoute", "--routeTableNo", "5", "--routeList", "targetNo"));
        assertTrue(err.contains("Expected key=value pairs separated by ',' but got: targetNo"), err);
    }

    @Test
    void profileAndConnectionFaultsFail() {
        assertEquals(1, run("vpc", "getVpcList", "--profile", "nosuch"));
        assertTrue(err.contains("Profile [nosuch] is not in " + home.resolve("configure")), err);
        assertEquals(1, run("vpc", "getVpcList", "--profile", "noUrl"));
        assertTrue(err.contains("ncloud_api_url is not set in profile [noUrl]"), err);
        assertEquals(1, run("vpc", "getVpcList", "--profile", "closed"));
        assertTrue(err.contains("Cannot call http://127.0.0.1:"), err);
    }
}
