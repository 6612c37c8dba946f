/*
 * Writes the factory server stand-in's message files into a folder, from the app's own message classes:
 *   csku FOLDER CSKU DEVICE_ID SIGNATURE [SIGNATURE1 SIGNATURE2 SIGNATURE3]
 *       FOLDER/csku.bin, the /cskuHandler reply (a DeviceEvent; the app takes it only with CSKU, id and signature)
 *   activation FOLDER [TIMEOUT_SECONDS]
 *       FOLDER/activation.bin, the /getEsimActivationCode reply (a ProvisionDataResponse with the provisioning
 *       timeout, 300 s if none given)
 * Run: java -cp target/test-classes:target/classes:$(cat cp.txt) factoryserver.ServerFiles csku DIR NEW-SKU id sig
 */
package factoryserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import unnamed.DeviceEvent;
import unnamed.MessageBuilder;
import unnamed.ProvisionData;
import unnamed.ProvisionDataResponse;
import unnamed.ProvisioningConfig;

public final class ServerFiles {
    public static void main(String[] args) throws IOException {
        byte[] data;
        String file;
        if (args[0].equals("csku")) {
            MessageBuilder builder = DeviceEvent.DEFAULT_INSTANCE.newBuilderForType();
            builder.ensureMutable();
            DeviceEvent record = (DeviceEvent) builder.instance();
            record.csku = args[2];
            record.deviceId = args[3];
            record.signature = args[4];
            record.signature1 = args.length > 5 ? args[5] : "";
            record.signature2 = args.length > 6 ? args[6] : "";
            record.signature3 = args.length > 7 ? args[7] : "";
            data = builder.build().toByteArray();
            file = "csku.bin";
        } else {
            MessageBuilder config = ProvisioningConfig.DEFAULT_INSTANCE.newBuilderForType();
            config.ensureMutable();
            ((ProvisioningConfig) config.instance()).timeout = com.google.protobuf.Duration.newBuilder()
                    .setSeconds(args.length > 2 ? Long.parseLong(args[2]) : 300).build();
            MessageBuilder response = ProvisionDataResponse.DEFAULT_INSTANCE.newBuilderForType();
            response.ensureMutable();
            ((ProvisionDataResponse) response.instance()).provisionData = ProvisionData.DEFAULT_INSTANCE;
            ((ProvisionDataResponse) response.instance()).provisioningConfig = (ProvisioningConfig) config.build();
            data = response.build().toByteArray();
            file = "activation.bin";
        }
        Files.write(Paths.get(args[1], file), data);
        System.out.println("wrote " + Paths.get(args[1], file) + " (" + data.length + " bytes)");
    }
}
