package com.obsafen.restuff.config

import androidx.compose.ui.graphics.Color
import com.obsafen.restuff.R

/**
 * This port's branding: the one config every screen and component reads.
 */
object PortBranding {
    val config = PortBrandingConfig(
        portTitle = "Port Launcher",
        portSubtitle = "Porte para Android",
        showLogo = true,
        accent = Color(0xFFE8A83C),
        accentDeep = Color(0xFFB07A1E),
        particleColor = Color(0xFFE8A83C),
        backgroundArtRes = R.drawable.bg_cinematic,
        expectedDataFiles = listOf("game.dat", "data.pak"),
        acceptableExtensions = listOf("pak", "arc"),
        particleType = ParticleType.DUST,
        particleCount = 40,
        particlesEnabled = true,
        titleGlowEnabled = true,
        showTechChip = false,

        labelSelectData = "Selecionar dados do jogo",
        labelStartGame = "Iniciar jogo",
        labelSelectFolder = "Selecionar pasta",
        labelValidating = "Verificando arquivos…",
        labelIdle = "Nenhuma pasta selecionada",
        labelIdleHint = "Escolha a pasta com os arquivos do jogo original.",
        labelNotFound = "Arquivos do jogo não encontrados",
        labelNotFoundHint = "A pasta precisa conter %s.",
        labelFound = "Dados do jogo encontrados",
        labelFoundFile = "Arquivo: %s",
        labelPermissionError = "Sem permissão para ler a pasta",
        labelClose = "Fechar",
        labelToggleParticles = "Partículas",
        labelToggleMotion = "Reduzir movimento",
        labelSettingsTitle = "Driver de GPU",
        labelSettingsSubtitle = "Escolha o driver Vulkan que o jogo vai usar.",
        labelSettingsFooter = "As mudanças valem no próximo início do jogo.",
        labelClearSelection = "Limpar seleção",

        portedByLabel = "Portado por",
        creditsTitle = "Créditos",
        creditsSubtitle = "Quem fez este porte",
        creditsFooter = "Obrigado por jogar.",
        links = emptyList(),

        contentDescPlay = "Jogar",
        contentDescSettings = "Configurações",
        contentDescFolder = "Pasta",
        contentDescBackground = "Arte de fundo",
        contentDescBack = "Voltar",
        contentDescCredits = "Créditos"
    )
}
