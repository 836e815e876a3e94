/*
 * Starts the Spring Boot application that runs the gateway; auto-configuration scans this package
 * and its subpackages for components.
 */
package boot.support.gateway;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @className: GatewayApplication
 * @description: Gateway start
 */

@SpringBootApplication
public class GatewayApplication {

    public static void main(String[] args) {
        SpringApplication.run(GatewayApplication.class, args);
    }
}
