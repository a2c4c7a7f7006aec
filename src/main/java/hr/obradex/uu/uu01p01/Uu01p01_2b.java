/*
 * A dialog for entering an invoice number by hand for one contract instalment and writing it to
 * the database. The constructor copies positional arguments into the key fields, builds a single
 * integer field with Ok and Izlaz buttons, and wires Enter and Escape to those buttons. Ok asks
 * for confirmation, then azuriraj_fakt updates the matching trate_reg row using the company,
 * instalment and contract codes from the constructor. After a successful update the parent's data
 * is reloaded. Declining closes the dialog without writing, and a failed update shows an error and
 * leaves it open.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class Uu01p01_2b extends JDialog
{
  /**
   * The w_ and p_ values below are overwritten by the constructor from args; the others keep these
   * defaults unless set from outside, since they are public.
   */
  public String
    w_prghelp    = "Vp04p01b_9",
    helpDirectory= "",
    databaseDirectory= "",
    sNameOfPdf   = "",
    acrobatpath  = "",
    pdfDirectory = "",
    dbDriver     = "",
    dbUrl        = "",
    dbUser       = "",
    dbPassword   = "",
    w_poduzece   = "0",
    w_nivo       = "0",
    w_skladiste  = "0",
    w_trgovina   = "0",
    w_godina     = "0",
    w_status     = "0",
    w_operater   = "",
    brojevi      = "",
    p_rata       = "",
    p_ugovor     = "";

     protected JLabel           poruka;
     public    String           werrmsg = "";
     public JFormattedTextField w_redbru ;


  /**
   * Owner of the confirmation dialog and the object whose data is reloaded after a successful
   * update.
   */
  Uu01p01_2 parent  =  null;

  /**
   * args needs at least ten entries because index 9 is read; a shorter array throws before any
   * component is built.
   */
  public  Uu01p01_2b(final String args[], final Uu01p01_2 prnt ) {

   this.setTitle("Ručni unos broja fakture ");
    parent = prnt;
    // Copy args to w_ parameters

    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    brojevi     = args[8];
    p_rata      = args[8];  // Sifra rate
    p_ugovor    = args[9];


        // The pattern allows only whole numbers with no grouping separators, and the field starts
        // at 0, so pressing Ok without typing sends 0.
        DecimalFormat f_sifra6     = new DecimalFormat("#####0");
        w_redbru                   = new       JFormattedTextField (f_sifra6);

         w_redbru.setValue        (new Integer (0));
        JLabel l_redbru           = new JLabel(Fun.Convert("Broj fakture : "));
         w_redbru.setToolTipText  (Fun.Convert ("Broj fakture" ));
         w_redbru.setColumns      (5);


       poruka     = new JLabel(" ");
       poruka.setHorizontalAlignment( JLabel.CENTER );
       poruka.setForeground         ( Color.red );
       poruka.setBorder             (BorderFactory.createEmptyBorder(0, 0, 0, 0));

     //------------------------------------ Buttons ---------

    JButton cancelButton                  = new JButton("Izlaz");
    JButton setButton = new JButton("Ok");

    cancelButton.addActionListener    (new ActionListener
    (){
      public void actionPerformed     (final ActionEvent e){
        setVisible    (false);
        dispose       ();
                }
    });

    setButton.addActionListener(new ActionListener(){
      public void actionPerformed(final ActionEvent e){
        // The number is parsed from the visible text rather than from getValue, so digits the
        // field has not yet committed are still used.
        int brojfakture_ozn = Fun.Str2Int(w_redbru.getText().trim());
        // Only a yes answer writes to the database; any other answer falls through to close the
        // dialog.
        if (Fun.DaNeDialog(parent,
                    "Želite li stvarno označeni ugovor  ažurirati sa brojem fakture="+brojfakture_ozn+"\n"))
        {
              // When the update fails, the parent is not reloaded and the dialog stays open.
              if (!azuriraj_fakt (brojfakture_ozn)) {
                  Fun.ErrDialog(Uu01p01_2b.this, "Ažuriranje broja fakture nije uspjelo.");
                  return;
              }
              // Reloaded only after a successful write, so the parent shows the new invoice
              // number.
              parent.citaj_podatke();
        }
        // The dialog closes whether or not the user confirmed, but stays open when the update
        // failed.
        setVisible    (false);
        dispose       ();
      }
    });


    w_redbru.addKeyListener(new KeyListener ()
    {
      @Override
      public void keyPressed(final KeyEvent e) {
          // Up and down keys pass through untouched; other keys pressed without Alt, Ctrl or Meta
          // are checked for Enter.
          if (isNavigationKey(e.getKeyCode())) {
              /* Don't consume navigation keys for this event. */
          } else if (isTypeAheadKey(e)) {
              if(e.getKeyCode() == KeyEvent.VK_ENTER ) {
                 // The click is deferred until this key event is fully processed, and the event is
                 // consumed so other handlers of the same Enter, such as the default-button
                 // binding, don't run Ok a second time.
                 SwingUtilities.invokeLater(new Runnable() {
                      public void run() {
                          setButton.doClick ();
                      }
                 });
                 e.consume();
              }
          }    //--> end else
      }
      @Override
      public void keyTyped(final KeyEvent e) {
      }
      @Override
      public void keyReleased(final KeyEvent e) {
      }
      boolean isTypeAheadKey(final KeyEvent e) {
          return !(e.isAltDown() || e.isControlDown() || e.isMetaDown());
      }

      /* Return true if the key event is a navigation key. */
      protected boolean isNavigationKey(final int keyCode) {
          // The keypad arrow codes are looked up by keystroke name so they count as navigation
          // alongside the main arrows.
          return keyCode == KeyEvent.VK_UP           ||
                 keyCode == KeyEvent.VK_DOWN         ||
                 keyCode == KeyStroke.getKeyStroke("KP_UP")  .getKeyCode() ||
                 keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode();
      }
    });                          //------------------end of w_redbru key listener

     //---------------------- end of buttons


        final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
              // Escape reuses the last listener on the cancel button, which is the
              // hide-and-dispose listener added above; the length check avoids indexing an empty
              // array.
              final ActionListener[] cancact = cancelButton.getActionListeners();
        if (cancact.length > 0 )  {
            this.getRootPane().registerKeyboardAction( cancact[cancact.length - 1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        }

    // Panel1  za dokument
    final JPanel textControlsPane = new JPanel();
    final GridBagLayout gridbag              = new GridBagLayout();
    final GridBagConstraints c               = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // The one constraints object is reused, so the east anchor and no-fill settings also apply to
    // the field placed in column 1.
    c.anchor  =  GridBagConstraints.EAST;
    c.fill    =  GridBagConstraints.NONE;
    c.weightx =  0.0;
    c.weighty =  0.0;
    c.gridx   =  0;
    c.gridy   =  0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints (l_redbru, c);
    textControlsPane.add     (l_redbru);

    c.gridx      = 1;
    c.gridy      = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints (w_redbru, c);
    textControlsPane.add     (w_redbru);

//******************************************
 // Put everything together, using the content pane's BorderLayout.
    final JPanel listPane = new JPanel();
    listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
                listPane.add        (Box.createRigidArea(new Dimension(0,5)));
                listPane.add        (textControlsPane);
    listPane.setBorder  (BorderFactory.createEmptyBorder(10,10,10,10));

    final JPanel buttonPane = new JPanel();
          buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
    buttonPane.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
    buttonPane.add(Box.createHorizontalGlue());
    buttonPane.add(setButton);
    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPane.add(cancelButton);

    final Container contentPane = getContentPane();
    contentPane.add     (listPane,   BorderLayout.CENTER);
    contentPane.add     (buttonPane, BorderLayout.SOUTH );

    // Enter anywhere in the dialog presses Ok; the packed size is later replaced by the fixed size
    // set in main.
    getRootPane().setDefaultButton(setButton);
    pack();

  }             //************ end of constructor

  /**
   * Adds Enter to the global default forward-traversal keys for every component that uses the
   * defaults. A copy of the current set is built because the returned set cannot be changed
   * directly.
   */
  private void restorefwd(){
       final Set set = new HashSet(
           KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
               KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
       set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
       KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
         KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,set);

  }

  /**
   * Returns false on any exception, including a non-numeric key code, and true once executeUpdate
   * returns, even if no row matched. The sent flag is 1 only for a positive number: 1234 stores
   * brofak=1234 and poslano=1, while 0 stores brofak=0 and poslano=0.
   */
  boolean azuriraj_fakt(final int brojfakture) {
      PreparedStatement stmt = null;
      try {
           int w_poslano = 0;
           if (brojfakture > 0) w_poslano = 1;
           final Connection con = IniXml.getConnection();
                stmt  = con.prepareStatement(
                        "update trate_reg         set brofak  =   ? , "+      // ažuriranje broja fakture
                        "      poslano =   ?"                                 +
                        " where poduzece  = ?"                                +
                        "   and sifrate   = ?"                                +
                        "   and sifug_reg = ?"     );
                stmt.setInt (1, brojfakture);
                stmt.setInt (2, w_poslano);
                // key values are numeric codes; non-numeric input fails like invalid SQL did
                stmt.setLong(3, Long.parseLong(w_poduzece.trim()));
                stmt.setLong(4, Long.parseLong(p_rata.trim()));
                stmt.setLong(5, Long.parseLong(p_ugovor.trim()));
                stmt.executeUpdate();
        }
        catch (final Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;  }
     return true;
   }



   /**
    * Because of the extra parent parameter, this is not a JVM entry point; callers invoke it
    * directly. The fixed 400x220 size overrides the packed size, and a null location reference
    * centers the dialog on the screen.
    */
   public static void main(final String[] args, final Uu01p01_2 prnt) {

     final JDialog frame   = new Uu01p01_2b(args, prnt);
                    frame.setSize(400,220);
                    frame.setLocationRelativeTo(null);
                    frame.setVisible(true);

   }
}                         /// end of main class
