#!/bin/sh
# Remakes the TLS stores of the API stand-in (ApiServer.java): keystore.p12 holds the server key and a
# self-signed certificate for the four *.beta.example hosts; truststore.p12 holds only that certificate
# (for -Djavax.net.ssl.trustStore). Both PKCS12, password changeit.
set -e
cd "$(dirname "$0")"
rm -f keystore.p12 truststore.p12 server.crt
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 \
  -dname "CN=service.beta.example" \
  -ext SAN=dns:service.beta.example,dns:accounts.beta.example,dns:shared.beta.example,dns:upload.beta.example \
  -storetype PKCS12 -keystore keystore.p12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias server -keystore keystore.p12 -storetype PKCS12 -storepass changeit -file server.crt
keytool -importcert -noprompt -alias server -file server.crt -storetype PKCS12 -keystore truststore.p12 -storepass changeit
rm -f server.crt
