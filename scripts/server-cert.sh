#!/usr/bin/env bash
# Makes the phone-import server's TLS pair in src/main/assets (committed; run again to renew):
# ca.cer, a self-signed X.509 certificate (DER), and server.p12, its key and certificate in a PKCS12
# store with an empty password (what AndServerService uses when JniSecurity gives no key).
set -euo pipefail
cd "$(dirname "$0")/.."
out=src/main/assets
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
mkdir -p "$out"
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=Recorder TV import server" \
  -keyout "$tmp/key.pem" -out "$tmp/cert.pem"
openssl x509 -in "$tmp/cert.pem" -outform DER -out "$out/ca.cer"
openssl pkcs12 -export -inkey "$tmp/key.pem" -in "$tmp/cert.pem" -name server -passout pass: -out "$out/server.p12"
