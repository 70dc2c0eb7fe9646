/*
 * Starts the Spring Boot application. It also registers a RestTemplate bean that is built by the
 * auto-configured RestTemplateBuilder.
 */
package de.braretix.admin

import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.runApplication
import org.springframework.boot.web.client.RestTemplateBuilder
import org.springframework.context.annotation.Bean
import org.springframework.web.client.RestTemplate

@SpringBootApplication
class AdminApplication {
    @Bean
    fun restTemplate(builder: RestTemplateBuilder): RestTemplate = builder.build()
}

fun main(args: Array<String>) {
    runApplication<AdminApplication>(*args)
}
