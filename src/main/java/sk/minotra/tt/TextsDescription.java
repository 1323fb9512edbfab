/*
 * Supplies the game's long help texts and the word wrapping used to lay them out with a shared
 * bitmap font. getString picks one of four texts by ID in the language set in Texts.iLanguage, and
 * for the controls text it also picks between a touch and a key version. The font is built once
 * when the class is initialized, and every measuring and drawing method here delegates to it.
 * separateText measures through getCharsWidth, so its line breaks depend on the same font that
 * later draws the lines.
 */
package sk.minotra.tt;

import java.util.Vector;

import simple.video.BitmapFont;
import simple.video.Graphics;

public class TextsDescription {
    public TextsDescription() {
    }

    
    /**
     * Shared font behind every measure and draw call in this class; it is public and not final, so
     * other code can replace it and change all later widths.
     */
    public static BitmapFont pBitmapFont = null;

    static {
        // Runs once at class initialization, loading the font image and taking the character
        // table, widths and gap from FontDef.
        if(pBitmapFont == null) {
            pBitmapFont = new BitmapFont(Resources.createImage("/font.png"), FontDef.caFontTextsChar, FontDef.iaFontTextCharWidth, FontDef.iCharGapSmall);
        }
    }
    
    /**
     * IDs accepted by getString; each language block maps these same four values, so they must
     * stay distinct.
     */
    public static final int ID_NEXT_LEVEL = 0;
    public static final int ID_INSTRUCTION = 1;
    public static final int ID_CONTROLS = 2;
    public static final int ID_MENU_ITEM_DESCR = 3;


    /**
     * Returns the text for iStrID in the current language, using "\n" as line breaks that
     * separateText honours; any language or ID not handled below yields "NAN".
     */
    public static String getString(int iStrID) {

        // An ID outside the switch leaves this block without returning and goes on to the later
        // language checks, finally reaching the fallback.
        if(Texts.iLanguage == Texts.LANG_ENGLISH) {
      switch(iStrID)
      {
        case ID_NEXT_LEVEL: return "LOADING...";
        case ID_INSTRUCTION: return "Aim of the game.\n\nAim of the game is to save flooded animals that are scattered throughout the farm by connecting them to predetermined shape.\n";
        // Resources.bTouchActivated is read on every call, so the touch or key variant follows the
        // flag's value at that moment.
        case ID_CONTROLS: return (Resources.bTouchActivated) ? "CONTROLS:\n\nTo select, touch the desired field.\u00a0To cancel selection, touch the selected field again. Move selected item by drawing a line with finger to the desired direction   Pause the game and access the in-game options by touching the pause icon on the right bottom side of the screen. Touch item to select in menu.\n\n" : "CONTROLS:\n\n2 or Navigation Key Up – Move cursor up, Move up, Up in menu\n8 or Navigation Key Down – Move cursor down, move down, down in menu\n4 or Navigation Key Left – Move cursor down, move left, left in menu\n" +
        		"6 or Navigation Key Right – Move cursor right, move right, right in menu\n5 or Central Navigation Key – Select, unselect\nLeft Soft Key - select, show hint\nRight Soft Key - quit in main menu, back in menu, pause, unpause game\n";
        case ID_MENU_ITEM_DESCR: return "Menu items description\n\n1. Play or continue game - begin new or continue previously paused game\n2. Instructions - aim of the game, controls, description of the main menu items\n3. About - game developer, name of the game and version\n4. Sound on,off - turn on,off sounds\n5. Quit - exit game";
      }
    }
    // The language checks are separate ifs, so whichever block matches returns from inside its
    // switch for a known ID.
    if(Texts.iLanguage == Texts.LANG_FRANCAIS)
    {
    	
      switch(iStrID)
      {
        case ID_NEXT_LEVEL: return "CHARGEMENT...";
        case ID_INSTRUCTION: return "Le but du jeu\n\nLe but du jeu est de sauver les animaux inondés qui sont dispersés par la farme en les connectant à une forme prédéterminée. ";
        case ID_CONTROLS:  return (Resources.bTouchActivated) ? "Contrôls\n\nPour sélectioner, appuyez la zone désiré. Pour déselectioner, l'appuyez encore une fois. Déplacez l'élement sélectioné en tirant une ligne avec le doigt vers la direction désirée. Pausez le jeu et accédez les in-game options en appuyant l'icône de pause sur le côté doit de l'écran. Appuyez sur l'élement à sélectionner dans le menu.  " : "Contrôls\n\n2 ou Touche de navigation haute – déplacer le curseur vers la haute, bouger vers la haute, vers la haute dans le menu\n8 ou Touche de navigation bas – déplacer le curseur vers le bas, bouger vers le bas, vers le bas dans le menu\n" +
        		"4 ou Touche de navigation gauche – déplacer le curseur vers la gauche, bouger vers la gauche, vers lagauche dans le menu\n6 ou Touche de navigation droite – déplacer le curseur vers la droite, bouger vers la droite, vers ladroite dans le menu\n5 ou Touche de navigation centrale – Sélectionner, desélectionner\nTouche de fonction gauche - sélectioner, exposer le modèle\nTouche de fonction droite - quitter dans le menu principal, retour dans le menu, auser, reprendre le jeu";
        case ID_MENU_ITEM_DESCR: return "Description des élements du menu\n\n1. Jouer ou continuer le jeu - commencez un nouveau jeu ou continuez le jeu précedent\n2. Instructions - but du jeu, contrôles, desription des élements du menu principal\n3. A propos - développeur du jeu, nom du jeu et la version\n4. Son on, off - activer, désactiver le son\n5. Quitter - sortir le jeu";
        }

      
    }
    
    if(Texts.iLanguage == Texts.LANG_ESPANOL) {
        switch(iStrID) {
            case ID_NEXT_LEVEL:
                return "CARGANDO...";
            case ID_INSTRUCTION:
                return "Objetivo del juego\n\nObjetivo del juego es rescatar a todos los animalitos dispersados por la granja que se están ahogando uniéndoles en la forma antes determinada.";
            case ID_CONTROLS:
                return (Resources.bTouchActivated) ?
                "Control\n\nToca el ítem en el menú para la selección. Para marcar los animalitos o el objeto toca la casilla del tablero de juego. Para cancelar la marcación hay que tocar otra vez la casilla marcada. El objeto marcado desplazamos con el movimiento del dedo en la pantalla en la dirección deseada. " +
                "Pon la pausa del juego y entra en la configuración del juego tocando el icono de pausa en la parte derecha debajo de la pantalla." : "Control\n\n2 o la Tecla de navegación hacia Arriba - Movimiento del cursor hacia arriba, movimiento hacia arriba, arriba en el menú\n" +
                 "8 o la Tecla de navegación hacia Abajo - Movimiento del cursor hacia abajo, movimiento hacia abajo, abajo en el menú\n4 o la Tecla de navegación a la Izquierda - Movimiento del cursor a la izquierda, movimiento a la izquierda, a la izquierda en el menú\n" +
                  "6 o la Tecla de navegación a la Derecha - Movimiento del cursor a la derecha, movimiento a la derecha, a la derecha en el menú\n5 o la Tecla de navegación central - Confirmación, marcar, desmarcar\n" +
                  		"Tecla funcional izquierda - confirmar, visualizar la forma\nTecla funcional derecha - el fin de la aplicación en el menú principal, volver, pausa del juego.";
            case ID_MENU_ITEM_DESCR:
                return "Descripción de los ítems en el menú\n\n1. Jugar o continuar en el juego - empezar un juego nuevo o continuar en el juego antes detenido\n2. Instrucciones - objetivo del juego, control, descripción de los ítems principales del menú\n" +
                "3. Sobre el juego - autor del juego, nombre y la versión del juego\n4. On,Off del sonido - Encender o apagar el sonido\n5. Exit - apagar la aplicación";
        }
      }

      if(Texts.iLanguage == Texts.LANG_DEUTSCH) {
          switch(iStrID) {
              case ID_NEXT_LEVEL:
                  return "LADEN...";
              case ID_INSTRUCTION:
                  return "Ziel des Spiels\n\nZiel des Spiels ist die ertrinkende Tiere zu retten, die an der ganzen Farmfläche zerstreut sind damit du sie in eine vorher festgestellt Form knüpfst. ";
              case ID_CONTROLS:
                  return (Resources.bTouchActivated) ? "Steuerung\n\nTippe das Menüitem an um es zu wählen. Um ein Tier oder ein Feld zu wählen, tippe das Gewünschte Feld an der Spielfläche an. Um die Wahl zu annullieren, tippe das Feld noch einmal an. " +
                  "Pausiere das Spiel und gelange in die Spileinstellungen, wenn du die Pauseikone in rechter unterer Ecke antippst." : "Steuerung\n\n2 oder obere Navigationstaste – Cursor nach oben bewegen, bewegung nach oben, hoch im Menü\n" +
                  		"8 oder untere Navigationstaste – Cursor nach unten Bewegen, bewegung nach Unten, runter im Menü\n4 oder linke Navigationstaste – Cursor nach links bewegen, bewegung nach links, links im Menü\n" +
                  		"6 oder rechte Navigationstaste – Cursor nach rechts bewegen, bewegung nach rechts, rechts im Menü\n5 oder zentrale Navigationstaste – Bestätigen, markieren, ab markieren\n" +
                  		"Linke Funktionstaste - Bestätigen, die Form zu zeigen\nRechte Funktionstaste - Applikation beenden im Hauptmenü, zurück, Pause im Spiel";
              case ID_MENU_ITEM_DESCR:
                  return "Menüitems Beschreibung\n\n1. Spielen, oder im Spiel fortsetzen - ein neues Spiel beginnen, oder im Alten fortsetzen\n2. Instruktionen - Ziel des Spiels, Steuerung, Hauptmenüitems Beschreibung\n" +
                  "3. Über das Spiel - Autor des Spiels, Titel, Spielversion" +
                   "\n4. Ton An,Aus - Ton anschalten oder ausschalten\n5. Ende - Applikation ausschalten";
          }
      }
      
      if(Texts.iLanguage == Texts.LANG_PORTUGUES){
        	
        	switch(iStrID)
            {
              case ID_NEXT_LEVEL: return "A CARREGAR...";
              case ID_INSTRUCTION: return "O objetivo do jogo\n\nO objetivo do jogo é salvar os animais que estão a afogar-se juntando-os em forma predeterminada.";
              case ID_CONTROLS:  return (Resources.bTouchActivated) ? "Controlos\n\nToca no item no menu para selecioná-lo. Para marcar um animal ou um objeto toca na casa desejada do campo de jogo.  Para desmarcar o animal ou o objeto toca novamente na casa marcada." +
              		" O objeto marcado pode ser deslocado ao deslizar o dedo na direção desejada. O ícone de pausa  no canto inferior direito do ecrã serve para pausar o jogo e entrar nas definições de jogo." : "Controlos\n\n2 ou Tecla de navegação para cima – Movimento do cursor para cima, movimento para cima, para cima no menu\n" +
              		"8 alebo ou Tecla de navegação para baixo – Movimento do cursor para baixo, movimento para baixo, para baixo no menu\n4 ou Tecla de navegação para a esquerda – Movimento do cursor para a esquerda, movimento para a esquerda, para a esquerda esquerda no menu\n" +
              		"6 ou Tecla de navegação para a direita – Movimento do cursor para a direita, movimento para a direita, para a direita no menu\n5 ou Tecla de navegação central – Confimar, marcar, desmarcar\n" +
              		"Tecla de seleção esquerda – Confirmar,  para ver a forma\nTecla de seleção direita – terminar a aplicação no menu principal, voltar, pausar o jogo";
              case ID_MENU_ITEM_DESCR: return "Descrição dos itens no menu\n\n1. Jogar ou continuar no jogo - começar um jogo novo ou continuar num jogo pausado\n2. Instruções - objetivo do jogo, controlos, descrição dos itens principais no menu\n" +
              		"3. Acerca do jogo - autor do jogo, nome e versão do jogo\n4. Ligar, Desligar som - ligar ou desligar som\n5. Terminar - desligar a aplicação";
              }

            
          }
        	
      
      
      // Reached for an unknown language or an ID other than the four constants; callers get this
      // marker string, not null.
      return "NAN";
    }

    /**
     * Width in font units of the whole string, as measured by the shared font.
     */
    public static final int getTextWidth(String sText) {
        return pBitmapFont.getTextWidth(sText);
    }

    /**
     * Measures iLength characters starting at iOffset without building a substring; separateText
     * relies on this to test candidate lines in place.
     */
    public static final int getCharsWidth(char[] acText, int iOffset, int iLength) {
        return pBitmapFont.getCharsWidth(acText, iOffset, iLength);
    }

    /**
     * Height of one text line in the shared font.
     */
    public static final int getFontHeight() {
        return pBitmapFont.getHeight();
    }

    /**
     * Draws sText at the given position in the shared font.
     */
    public static void drawTextAtPos(Graphics pGraphics, int iPosX, int iPosY, String sText) {
        pBitmapFont.drawTextAtPos(pGraphics, iPosX, iPosY, sText);
    }

    // Splits the text at spaces and line breaks into lines narrower than iWidth.
    public static final Vector separateText(String strText, int iWidth) {
        // A char array lets every candidate line be measured as an offset and length into the same
        // buffer.
        char[] acText = strText.toCharArray();
        Vector vecResult = new Vector();
        int iStartIndex = 0;
        // Text that is empty gives an empty vector, since neither the loop nor the tail step adds
        // anything.
        int iLen = acText.length;
        // Index of the last space where the current line still fit. A value not after the line
        // start means no such break has been recorded.
        int iLastOkIndex = 0;

        for(int i = 0; i < iLen; i++) {
            // Only spaces and newlines are break points; a run with neither is never split.
            if(acText[i] == ' ' || acText[i] == '\n') {
                // The test is strictly less than iWidth, so a line exactly iWidth wide is treated
                // as too wide.
                if(getCharsWidth(acText, iStartIndex, i - iStartIndex) < iWidth) {
                    if(acText[i] == '\n') {
                        // A newline that fits ends the line here, and the newline itself is left
                        // out of both lines.
                        vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
                        iStartIndex = i + 1;
                        iLastOkIndex = iStartIndex;
                    } else {
                        // Only the latest fitting space is kept, so a line breaks as late as it
                        // can.
                        iLastOkIndex = i;
                    }
                } else {
                    // The text up to this break point is too wide, so the line is cut at the last
                    // space where it still fitted.
                    if(iLastOkIndex > iStartIndex) {
                        vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
                        // Stepping back makes the loop's increment return to the same newline,
                        // which is then measured again against the shorter new line.
                        if(acText[i] == '\n')
                            i--;

                        // The next line starts after the remembered space. The word before this
                        // space is its first break; after a step back to a newline no break is
                        // recorded.
                        iStartIndex = iLastOkIndex + 1;
                        iLastOkIndex = acText[i] == ' ' ? i : iStartIndex;
                    } else {
                        // No fitting space exists since the line start, so the whole overlong run
                        // up to this break is emitted as one line wider than iWidth.
                        vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
                        iStartIndex = i + 1;
                        iLastOkIndex = iStartIndex;
                    }
                }
            }
        }

        // Handles the text after the last break that was used; text ending in a newline leaves
        // nothing here and adds no empty line.
        if(iStartIndex < iLen) {
            // With every character measuring 1, "aa bb cc" and width 6 records the space at 5; the
            // tail of width 8 does not fit, so it becomes "aa bb" and "cc". A tail with no
            // recorded break is kept whole however wide.
            if(getCharsWidth(acText, iStartIndex, acText.length - iStartIndex) < iWidth || iLastOkIndex <= iStartIndex) {
                vecResult.addElement(new String(acText, iStartIndex, iLen - iStartIndex));
            } else {
                // The tail is too wide, so it is split at the last fitting space. The space at
                // iLastOkIndex is skipped by the +1 in the second piece.
                vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
                vecResult.addElement(new String(acText, iLastOkIndex + 1, acText.length - iLastOkIndex - 1));
            }
        }

        // Drops the local array reference and then requests a garbage collection, which runs on
        // every call to this method.
        acText = null;
        System.gc();
        return vecResult;
    }
}
