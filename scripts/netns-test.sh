#!/usr/bin/env bash
# Runs a command in a network namespace of its own, where the only non-loopback address is the test
# address 192.0.2.1 (TEST-NET-1, on a veth pair that leads nowhere) and loopback is up. The phone-import
# server binds to the first non-loopback address, so inside it no run can reach a real interface.
# Resolve dependencies before (the namespace has no network); run Maven offline inside:
#   scripts/netns-test.sh mvn -B -o test
# As root it uses `unshare -n`; otherwise `unshare -rn` (a user namespace, where allowed).
set -euo pipefail
if [ "${NETNS_TEST_INSIDE:-}" != 1 ]; then
  if [ "$(id -u)" = 0 ]; then
    exec unshare -n env NETNS_TEST_INSIDE=1 "$0" "$@"
  fi
  exec unshare -rn env NETNS_TEST_INSIDE=1 "$0" "$@"
fi
ip link set lo up
ip link add veth-test0 type veth peer name veth-test1
ip addr add 192.0.2.1/24 dev veth-test0
ip link set veth-test0 up
ip link set veth-test1 up
exec "$@"
