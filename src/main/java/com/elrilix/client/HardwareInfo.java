/*
 * Collects machine details through the OSHI hardware API into public static strings that start as
 * "invalid". startHardwareQueries starts one background thread per value, then starts
 * SystemFingerprint, and returns without waiting for the threads. Until a thread finishes, readers
 * may still see "invalid". Each reader lazily fetches the hardware layer and computer system from
 * Client.getSystemInfo() and keeps them in static fields that the other readers reuse. Any
 * exception is printed and leaves that value as it was.
 */
package com.elrilix.client;

import oshi.hardware.ComputerSystem;
import oshi.hardware.Firmware;
import oshi.hardware.HardwareAbstractionLayer;

public class HardwareInfo {

    /**
     * Shared by all four readers; whichever thread gets there first fills them.
     */
    private static ComputerSystem computerSystem = null;
    private static HardwareAbstractionLayer hardware = null;

    public static String serialNumber = "invalid";
    public static String manufacturer = "invalid";
    public static String model = "invalid";
    public static String firmwareDate = "invalid";

    public static void startHardwareQueries() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HardwareInfo.readSerialNumber();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HardwareInfo.readManufacturer();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HardwareInfo.queryModel();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HardwareInfo.readFirmwareDate();
            }
        }).start();
        
        SystemFingerprint.start();
    }

    private static void readSerialNumber() {
        try {
            if (hardware == null) {
                hardware = Client.getSystemInfo().getHardware();
            }
            // The baseboard serial goes through SystemFingerprint.encode before it is stored, so
            // serialNumber holds either "invalid" or the encoded value.
            serialNumber = SystemFingerprint.encode(hardware.getComputerSystem().getBaseboard().getSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static void readManufacturer() {
        try {
            if (hardware == null) {
                hardware = Client.getSystemInfo().getHardware();
            }
            if (computerSystem == null && hardware != null) {
                computerSystem = hardware.getComputerSystem();
            }
            
            if (computerSystem != null) {
                manufacturer = computerSystem.getManufacturer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static void readModel() {
        try {
            if (hardware == null) {
                hardware = Client.getSystemInfo().getHardware();
            }
            if (computerSystem == null && hardware != null) {
                computerSystem = hardware.getComputerSystem();
            }
            
            if (computerSystem != null) {
                model = computerSystem.getModel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static void readFirmwareDate() {
        try {
            if (hardware == null) {
                hardware = Client.getSystemInfo().getHardware();
            }
            
            if (computerSystem == null && hardware != null) {
                computerSystem = hardware.getComputerSystem();
            }
            
            Firmware firmware = computerSystem.getFirmware();
            // A null firmware leaves firmwareDate unchanged, while a firmware with no release date
            // stores "unknown".
            if (firmware != null) {
                firmwareDate = (firmware.getReleaseDate() == null ? "unknown" : firmware.getReleaseDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Package-visible entry that runs readModel on the caller's thread; startHardwareQueries calls
     * it from its own thread.
     */
    static void queryModel() {
        readModel();
    }
}
