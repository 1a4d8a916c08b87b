// Stand-in for the Yandex ads SDK's (obfuscated) base type of SingleFlightInitializer's run plans
// (the SDK is not in the build).
package yads

abstract class RunPlan
