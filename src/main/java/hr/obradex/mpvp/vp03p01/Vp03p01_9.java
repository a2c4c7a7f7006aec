/*
 * Shows a small dialog where the operator enters the Id an e-invoice service returned for one
 * document, then writes that Id into the tizdgla_vp row for that document. One of two static main
 * overloads stores the calling window in a shared static field and opens the dialog. The
 * constructor reads the context and the current Id from the args array and builds the form.
 * Confirming runs update_tizdsta and then asks the stored parent window to refresh. While the
 * dialog is open, Enter is taken out of the global focus-traversal keys, and both buttons put it
 * back through restorefwd.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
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
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Vp03p01_9 extends JDialog {
  public String w_prghelp =          "Vp03p01_9";
  public String helpDirectory =      "";
  public String databaseDirectory =  "";
  public String sNameOfPdf =         "";
  public String acrobatpath =        "";
  public String pdfDirectory =       "";
  public String dbDriver =           "";
  public String dbUrl =              "";
  public String dbUser =             "";
  public String dbPassword =         "";
  public String w_poduzece =         "0";
  public String w_nivo =             "0";
  public String w_skladiste =        "0";
  public String w_trgovina =         "0";
  public String w_godina =           "0";
  public String w_status =           "0";
  public String w_operater =         "";
  /**
   * Document number taken from args[8]; update_tizdsta matches it against brojizd.
   */
  public String broj =               "";
  Connection con;
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_redbru;
  /**
   * Static, so shared by every instance. Whichever main overload ran last sets its field, and the
   * confirm handler refreshes both fields, skipping any that throw, such as one still null.
   */
  static Vp03p01   f1;
  static Vp03p02   f2;

  public Vp03p01_9 (String[] args ) {
    // postavke forme: naslov i velicina
    super.setTitle("Unos e_ra\u010dun statusa");
    setSize(400, 150);

    // Reads indices 0 to 6, 8 and 9 and never reads index 7, so args needs at least ten elements
    // or this throws ArrayIndexOutOfBoundsException.
    w_poduzece =                args[0];
    w_nivo =                    args[1];
    w_skladiste =               args[2];
    w_trgovina =                args[3];
    w_godina =                  args[4];
    w_status =                  args[5];
    w_operater =                args[6];
    broj =                      args[8];

    // The focus manager is application-wide, so without this Enter would move focus out of the Id
    // field before the key listener below could treat it as confirm.
    KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    Set tabs = new HashSet(manager.getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
    tabs.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    manager.setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, tabs);

    // definicija sastavnica forme
    MaskFormatter f_rac = null;
    try {
      // Each '*' accepts any character, so the field takes up to 30 characters of any kind. If
      // construction fails, f_rac stays null and the field gets no mask.
      f_rac = new MaskFormatter("******************************");
    } catch (Exception esf) {}
    w_redbru = new JFormattedTextField(f_rac);

    w_redbru.setValue(new String(""));
    JLabel l_redbru = new JLabel(Fun.Convert("E-ra\u010din Id : "));
    w_redbru.setToolTipText(Fun.Convert("Id koji ste dobili od servisa za E-ra\u010dun "));
    w_redbru.setColumns(25);
    // Pre-fills the field with the Id already stored, passed as args[9], so the operator edits it
    // rather than retyping it.
    w_redbru.setValue(args[9]);

    // postavka zaključne poruke
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // definicija gumba
    final buttonBlue setButton =
      new buttonBlue("wk",
                       "Promjeni",
                       "Status",
                       "", "", 1, 180, 100, 5, 3, FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(), FunColor.C_desk_d_2.getBlue(), 12,
                       new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),
                       new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),
                       20, 10);
    setButton.setToolTipText("promjeni e_ra\u010dun status");

    buttonBlue cancelButton =
      new buttonBlue("wizlaz",
                       "Izlaz",
                       "",
                       "", "", 1, 180, 100, 5, 3, 229, 115, 115, 12,
                       new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),
                       new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),
                       20, 10);
    cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          restorefwd();
          setVisible(false);
          dispose();
        }
    });
    setButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          restorefwd();
          Fun.Str2Int(w_redbru.getText().trim());
          // If the operator answers no, nothing is written, but the dialog still closes below.
          if (Fun.DaNeDialog(null, "\u017delite li stvarno unesti broj E-racuna dobiven od servisa ")){
            update_tizdsta(broj);
            try {f1.pomrefresh(); }  catch (Exception e1) {}
            try { f2.pomrefresh(); } catch (Exception e1) {}
          }
          setVisible(false);
          dispose();
        }
    });
    w_redbru.addKeyListener(new KeyListener() {

         public void keyPressed( KeyEvent e ){
           // Only a plain Enter, without Alt, Ctrl or Meta, confirms. The click is queued with
           // invokeLater so it runs after this key event finishes, and consume keeps the event
           // from being handled further.
           if(!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) && e.getKeyCode() == KeyEvent.VK_ENTER){
             SwingUtilities.invokeLater(new Runnable() {
                 public void run() {
                   setButton.doClick();
                 }
             });
             e.consume();
           }
         }
         public void keyReleased(KeyEvent e) {

         }
         public void keyTyped(KeyEvent e) {

         }
         boolean isTypeAheadKey(KeyEvent e) {
           if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
             return true;
           }
           else
             return false;
         }
         protected boolean isNavigationKey(int keyCode) {

           if (keyCode == KeyEvent.VK_UP
               || keyCode == KeyEvent.VK_DOWN
               || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
               || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
             return true;
           } else {
             return false;
           }
         }
      });
      // Escape anywhere in the window runs the last action listener registered on cancelButton,
      // which is the exit handler added above, so it also restores Enter.
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      ActionListener[] cancact = cancelButton.getActionListeners();
      if(cancact.length >0){
        getRootPane().registerKeyboardAction(cancact[cancact.length -1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
      }

    // panel za stvaranje matrice sastavnica
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // opcije za sastavnice
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_redbru, c);
    textControlsPane.add(l_redbru);
      c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_redbru, c);
    textControlsPane.add(w_redbru);

    // panel sa sastavnicama
    JPanel listPane = new JPanel();
    listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
    listPane.add(Box.createRigidArea(new Dimension(0,5)));
    listPane.add(textControlsPane);
    listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    // panel za gumbe
    JPanel buttonPane = new JPanel();
    // JPanel's default FlowLayout places the two buttons side by side in the order they are added.
    buttonPane.add(setButton, BorderLayout.EAST);
    buttonPane.add(cancelButton, BorderLayout.EAST);

    Container contentPane = getContentPane();
    contentPane.add(listPane, BorderLayout.CENTER);
    contentPane.add(buttonPane, BorderLayout.SOUTH);

    // zadana radnja
    getRootPane().setDefaultButton(setButton);

    // pack() replaces the 400x150 size set earlier with the preferred size, so only the Vp03p01
    // overload, which resizes afterwards, ends up with a fixed size.
    this.pack();
  }

  /**
   * Undoes the constructor's removal of Enter. Every exit path calls it first, because the global
   * setting would otherwise keep Enter out of focus traversal in all other windows.
   */
  private void restorefwd(){
      KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      Set tabs = new HashSet(manager.getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      tabs.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      manager.setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, tabs);
  }

  /**
   * upis u tizdgla_vp
   * @return boolean
   */
  private boolean update_tizdsta(String broj) {

    try {

      // update u tizdgla_vp
      // prvi znak unesenog Id-a odredjuje vrijednost fistime (* = 1, - = -1, inace 0)
      String update_fistime = "";
      // Empty input makes substring(0,1) throw, and the catch falls back to fistime 0. For
      // example, "-A7" gives fistime -1, and "+A7" or "A7" gives 0.
      try {
           update_fistime =  " , fistime  = 0  " ;
           if (w_redbru.getText().trim().substring(0,1).compareTo ("*") == 0) {
               update_fistime =  " , fistime  = 1  " ;
           }
           if (w_redbru.getText().trim().substring(0,1).compareTo ("+") == 0) {
               update_fistime =  " , fistime  = 0  " ;
           }
           if (w_redbru.getText().trim().substring(0,1).compareTo ("-") == 0) {
               update_fistime =  " , fistime  = -1  " ;
           }
      }
      catch (Exception sqle) {  update_fistime =  " , fistime  = 0  " ; }

      con = IniXml.getConnection();
      // update_fistime is always one of the fixed literals above, and every other value is bound
      // as a parameter.
      PreparedStatement stmt = con.prepareStatement(
         "update tizdgla_vp          set e_racun  = ? " + update_fistime +
         "where poduzece   = ? " +
         "   and sifskla   = ? " +
         "   and godizd    = ? " +
         "   and brojizd   = ? ");
      // The value is stored with a leading space and keeps its prefix character, so "*12345" is
      // saved as " *12345".
      stmt.setString(1, " " + w_redbru.getText().trim());
      stmt.setString(2, w_poduzece);
      stmt.setString(3, w_skladiste);
      stmt.setString(4, w_godina);
      stmt.setString(5, broj);
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
      // Records the manual entry in the program log, together with the statement text and the
      // current time, under the name Vp03p01_1.
      Fun.progLog(      con ,  w_poduzece, w_nivo, w_skladiste , w_trgovina ,  w_godina ,
                        w_status,  w_operater, "Vp03p01_1"
                        , " Ru\u010dno uneser e-ra\u010dun  - " + w_redbru.getText().trim()  + " - " + stmt.toString() + Fun.MyTime() + " \n log2 = ");

      // A green message marks success, which differs from the red colour set for poruka in the
      // constructor.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");

      stmt.close();

      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return false;
  }

  /**
   * main
   */
  public static void main(String[] args, Vp03p02 parent) {
    // Used from a Vp03p02 window. The dialog keeps its packed size.
    f2 = parent;
    JDialog frame = new Vp03p01_9(args);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);


  }

  /**
   * main
   */
  public static void main(String[] args, Vp03p01 parent) {
    // Used from a Vp03p01 window. The dialog is resized to 600x250 after pack.
    f1 = parent;
    JDialog frame = new Vp03p01_9(args);
    frame.setSize(600, 250);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);


  }

}
