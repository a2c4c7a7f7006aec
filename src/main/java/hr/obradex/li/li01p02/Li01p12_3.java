/*
 * Shows one organisational unit of a company as a read-only form and deletes it from table
 * torgjeds when OK is pressed. The constructor reads database settings through IniXml, opens one
 * JDBC connection kept in con, loads the unit's row into the fields and then calls con_vlasnik to
 * show the owner's name from the level above. On OK, ctrl_vlasnik first checks that no unit on the
 * next lower level names this one as owner, and only then mje_orgjed deletes the row in a
 * transaction. After that the parent window is refreshed and OK is disabled. Status and error text
 * goes to the poruka label.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Deletion dialog opened from a Li01p12 window; it is its own ActionListener, but the buttons use
 * their own anonymous listeners.
 */
public class Li01p12_3 extends MyJFrame implements ActionListener {
    private NumberFormat cijeli_brojevi;
    public String w_prghelp      = "Li01p12_3";
    public String helpDirectory      = "";
    public String databaseDirectory  = "";
    public String sNameOfPdf         = "";
    public String acrobatpath        = "";
    public String pdfDirectory       = "";
    public String dbDriver           = "";
    public String dbUrl              = "";
    public String dbUser             = "";
    public String dbPassword         = "";
    /**
     * Single connection shared by every query and the delete in this frame; it is opened in the
     * constructor and closed by the window-closing listener.
     */
    public Connection con;

    /**
     * Context values copied from args[0] to args[6]; of these, only w_poduzece is bound into the
     * SQL here.
     */
    public String w_poduzece = "0";
    public String w_nivo  = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

    /**
     * Message line under the fields: red for lookup failures and refusals, dark green after a
     * successful delete.
     */
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_nivoorg;
    public JFormattedTextField w_siforgj;
    public JFormattedTextField w_vlasnik;
    public JFormattedTextField w_nazorgj;
    public JFormattedTextField w_racziro;
    public JFormattedTextField w_adrorg;
    public JFormattedTextField w_posta;
    public JFormattedTextField w_naz_nivo;
    public JFormattedTextField w_naz_vla;

    public int wbrojac = 0;
    public int p_nivoorg = 0;
    public String[] porezi;
    public String[] sporezi;
    /**
     * Self reference, used as the owner of the error dialog in Greska and from inside the
     * anonymous listeners.
     */
    public Li01p12_3 f1;
    /**
     * Calling window; its pomrefresh is called after OK so its view reflects the deletion.
     */
    public Li01p12 parent;
    DefaultTableModel _model = new DefaultTableModel() ;

    /**
     * args must hold at least ten entries: 0 to 6 are context, 7 is the level code, 8 the unit
     * code and 9 the owner code. Indices 7 to 9 must parse as int, or Integer.parseInt throws.
     * ParseException comes from building the MaskFormatter objects.
     */
    public Li01p12_3(String[] args, Li01p12 prnt) throws java.text.ParseException {
        super.setTitle("Brisanje org. jedinice");
        setSize(550, 300);
        Fun.center(this);
        f1 = this; parent = prnt;
        
        // Only the company value is trimmed, because it is bound as a query parameter in every
        // statement.
        w_poduzece = args[0].trim(); 
        w_nivo  = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6]; 
        // A failure to load the settings is only printed; the lookups below still run with "N/A"
        // passed as their fallback value.
        try {  IniXml.IniXml(); } catch(Exception ep){ep.printStackTrace();}
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        try { 
            // Loading the driver class by name lets DriverManager find it; any failure here is
            // printed and construction goes on.
            String databaseDriverName = dbDriver; Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        // The close error is swallowed, so closing the window always proceeds.
        addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {try { con.close();}catch(Exception e1){}}});
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // A '*' in a MaskFormatter mask accepts any character, so these masks only fix the field
        // length at 40, 30 and 25 characters.
        MaskFormatter mf_naziv40 = new javax.swing.text.MaskFormatter("****************************************");
        MaskFormatter mf_naziv30 = new javax.swing.text.MaskFormatter("******************************");
        MaskFormatter mf_naziv25 = new javax.swing.text.MaskFormatter("*************************");

        // Both patterns show plain integers without grouping separators, so getText later returns
        // digits such as "30" that can be parsed and bound directly in SQL.
        DecimalFormat f_nivoorg = new DecimalFormat("#0");
         w_nivoorg = new JFormattedTextField(f_nivoorg);
        DecimalFormat f_sifra = new DecimalFormat("###0");
         w_siforgj = new JFormattedTextField(f_sifra);
         w_vlasnik = new JFormattedTextField(f_sifra);

         w_nazorgj = new JFormattedTextField(mf_naziv40);
         w_racziro = new JFormattedTextField(mf_naziv30);
         w_adrorg  = new JFormattedTextField(mf_naziv25);
         w_posta   = new JFormattedTextField(mf_naziv25);

         w_naz_nivo = new JFormattedTextField(mf_naziv25);
         w_naz_vla  = new JFormattedTextField(mf_naziv25);

         // Placeholder values; the numeric fields are overwritten from args below and the text
         // fields from the database row.
         w_nivoorg.setValue(new Integer(0));
         w_siforgj.setValue(new Integer(0));
         w_vlasnik.setValue(new Integer(0));
         w_nazorgj.setValue(new String(" "));
         w_racziro.setValue(new String(" "));
         w_adrorg.setValue(new String(" "));
         w_posta.setValue(new String(" "));
         
        // Labeli
        JLabel l_nivoorg = new JLabel(Fun.Convert("Nivo org.  "));
        JLabel l_siforgj = new JLabel(Fun.Convert("[ifra org. "));
        JLabel l_vlasnik = new JLabel(Fun.Convert("[ifra vlasnika"));
        JLabel l_nazorgj = new JLabel(Fun.Convert("Naziv org. jedinice"));
        JLabel l_racziro = new JLabel(Fun.Convert("\u017Diro ra\u010Dun "));
        JLabel l_adrorg  = new JLabel(Fun.Convert("Adresa"));
        JLabel l_posta   = new JLabel(Fun.Convert("Po{ta"));

        l_nivoorg.setLabelFor(w_nivoorg);
        l_siforgj.setLabelFor(w_siforgj);
        l_vlasnik.setLabelFor(w_vlasnik);
        l_nazorgj.setLabelFor(w_nazorgj);
        l_racziro.setLabelFor(w_racziro);
        l_adrorg.setLabelFor(w_adrorg);
        l_posta.setLabelFor(w_posta);

        // Hints
        w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));
        w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice"));
        w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));
        w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice"));
        w_racziro.setToolTipText(Fun.Convert("\u017Diro ra\u010Dun"));
        w_adrorg.setToolTipText(Fun.Convert("Adresa"));
        w_posta.setToolTipText(Fun.Convert("Posta"));
        w_nivoorg.setColumns(3);
        w_siforgj.setColumns(5);
        w_vlasnik.setColumns(5);
        w_nazorgj.setColumns(15);
        w_racziro.setColumns(15);
        w_adrorg.setColumns(15);
        w_posta.setColumns(15);

        // Every field is read-only because the form only confirms which unit will be deleted.
        w_nivoorg.setEditable(false);
        w_siforgj.setEditable(false);
        w_vlasnik.setEditable(false);
        w_naz_nivo.setEditable(false);
        w_naz_vla.setEditable(false);
        w_nazorgj.setEditable(false);
        w_racziro.setEditable(false);
        w_adrorg.setEditable(false); 
        w_posta.setEditable(false);   

        // The level, unit and owner codes come from the caller. Their displayed text is what
        // con_vlasnik, ctrl_vlasnik and mje_orgjed later read back and bind into SQL.
        w_nivoorg.setValue(new Integer(Integer.parseInt(args[7])));
        w_siforgj.setValue(new Integer(Integer.parseInt(args[8])));
        w_vlasnik.setValue(new Integer(Integer.parseInt(args[9])));
        // Level names exist only for codes 10, 20, 30, 40 and 50; any other code leaves w_naz_nivo
        // empty.
        if(args[7].trim().compareTo("10") == 0){ w_naz_nivo.setValue(new String("Poduze\u0107e")); }
        if(args[7].trim().compareTo("20") == 0){ w_naz_nivo.setValue(new String("Sektor")); }
        if(args[7].trim().compareTo("30") == 0){ w_naz_nivo.setValue(new String("Radna jedinica")); }
        if(args[7].trim().compareTo("40") == 0){ w_naz_nivo.setValue(new String("Obra\u010Dunska jedinica")); }
        if(args[7].trim().compareTo("50") == 0){ w_naz_nivo.setValue(new String("Mjesto tro\u0161ka")); }

        // Poruka
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(0);  /// 0 odnosno SwingConstants.CENTER
        poruka.setForeground(java.awt.Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Loads the unit's own row, keyed by company, level and code. The raw args[7] and args[8]
        // strings are bound as text parameters.
        try{ 
         String sql = "select  *"
                    +"              from  torgjeds"
                    +"       where poduzece =    ?"
                    +"   and  nivoorg =    ?"
                    +"   and  siforgj =    ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setString(2, args[7]);
         stmt_read.setString(3, args[8]);
         ResultSet rs = stmt_read.executeQuery();
         // Only the first matching row is shown. If there is none, the message is set and the
         // fields keep their blank placeholders.
         if(rs.next()){
                     w_nazorgj.setValue(new String(rs.getString("nazorgj")));
                     w_racziro.setValue(new String(rs.getString("racziro")));
                     w_adrorg.setValue(new String(rs.getString("adrorg")));
                     w_posta.setValue(new String(rs.getString("posta")));
         }else{
             poruka.setForeground(java.awt.Color.red);
             poruka.setText(Fun.Convert("Podaci misterioyno nestali !!!!!"));
             w_nazorgj.setEditable(false);
             w_racziro.setEditable(false);
             w_adrorg.setEditable(false); 
             w_posta.setEditable(false);   
            }
         rs.close();
         stmt_read.close();
        }catch(Exception sqle){ 
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
                 w_nazorgj.setEditable(false);
                 w_racziro.setEditable(false);
                 w_adrorg.setEditable(false); 
                 w_posta.setEditable(false);   
            }

        // Must run after w_nivoorg and w_vlasnik hold their values, because it reads their text.
        // Its boolean result is not used here; a missing owner only shows up as a message.
        con_vlasnik();

        // Kreiranje panela za pregled tekstualne kontrole //////////////////////////////////
        JPanel textControlsPane = new JPanel();

        // Grid layout: labels sit in column 0 and values in column 1. Column 2 holds the level
        // name on row 0 and the owner name on row 2.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 10;
        c.insets.top = 2;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;  //default
        c.weightx = 0.0; c.weighty = 0.0;
        c.gridx = 0; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;

        gridbag.setConstraints(l_nivoorg,c); textControlsPane.add(l_nivoorg);
        c.gridx = 1; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_nivoorg,c); textControlsPane.add(w_nivoorg);

        c.gridx = 2; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_naz_nivo,c); textControlsPane.add(w_naz_nivo);

        c.gridx = 0; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_siforgj,c); textControlsPane.add(l_siforgj);
        c.gridx = 1; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_siforgj,c); textControlsPane.add(w_siforgj);

        c.gridx = 0; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_vlasnik,c); textControlsPane.add(l_vlasnik);
        c.gridx = 1; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_vlasnik,c); textControlsPane.add(w_vlasnik);
        c.gridx = 2; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_naz_vla,c); textControlsPane.add(w_naz_vla);

        c.gridx = 0; c.gridy = 3;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_nazorgj,c); textControlsPane.add(l_nazorgj);
        c.gridx = 1; c.gridy = 3;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_nazorgj,c); textControlsPane.add(w_nazorgj);

        c.gridx = 0; c.gridy = 4;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_racziro,c); textControlsPane.add(l_racziro);
        c.gridx = 1; c.gridy = 4;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_racziro,c); textControlsPane.add(w_racziro);

        c.gridx = 0; c.gridy = 5;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_adrorg,c); textControlsPane.add(l_adrorg);
        c.gridx = 1; c.gridy = 5;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_adrorg,c); textControlsPane.add(w_adrorg);

        c.gridx = 0; c.gridy = 6;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_posta,c); textControlsPane.add(l_posta);
        c.gridx = 1; c.gridy = 6;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_posta,c); textControlsPane.add(w_posta);

        // REMAINDER makes the message span all columns. Rows 7 to 13 are empty, and GridBagLayout
        // gives empty rows no height, so the message sits right under row 6.
        c.gridwidth  = GridBagConstraints.REMAINDER;
        c.anchor  = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 14;
        gridbag.setConstraints(poruka,c); textControlsPane.add(poruka);

        textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                      BorderFactory.createTitledBorder(""),
                      BorderFactory.createEmptyBorder(5,5,5,5)));
        //// Kraj definiranja panela za pregled tekstualne kontrole //////////////////////////////

        
        // Kreiraj i layoutaj panel
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Kreiraj redak komandnih dugmadi #1
        final JPanel p = new JPanel();
        final JButton wok = new JButton("OK");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Napravi keymneumonics za komandna dugmad
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Akcije komandnih dugmadi
        wok.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               poruka.setText(" ");
               if(ctrl_vlasnik()){
                  mje_orgjed();
                  parent.pomrefresh();
                  wok.setEnabled(false);
               }
           }
        });
        wcancel.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               clear_data();
           }
        });
        whelp.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
                   // Help opens helpDirectory/Li01p12_3.pdf through Fun.run, passing the path as a
                   // one-element array.
                   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                   try{ Fun.run(ppp); }catch(Exception e){e.printStackTrace();}
          }
        });

        // Dodaj komandna dugmad u panel #1
        p.add(wok);
        p.add(whelp);

        // Buttons are laid out left to right; the window stacks the form panel above this button
        // row.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // Kreiraj i layoutaj cijeli prozor
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        }
        

        /**
         * Required by the ActionListener interface; it does nothing because each button has its
         * own listener.
         */
        public void actionPerformed(ActionEvent e) {
       }
     
  /**
   * Resets the code fields to 0 and the text fields to a single space; it always returns true.
   */
  private boolean clear_data(){
          w_nivoorg.setValue(new Integer(0));
          w_siforgj.setValue(new Integer(0));
          w_vlasnik.setValue(new Integer(0));
          w_nazorgj.setValue(new String(" "));
          w_racziro.setValue(new String(" "));
          w_adrorg.setValue(new String(" ")); 
          w_posta.setValue(new String(" "));   
       return true;
   }
     
  /**
   * Looks up the owner's name on the level directly above this unit. For example, level 30 looks
   * on level 20 for siforgj equal to the owner code. Level 10 gives 0, which is mapped back to 10,
   * so a top-level unit's owner is looked up on level 10. It returns true when the owner row
   * exists.
   */
  private boolean con_vlasnik(){
        try{ 
            // Reads the level from the field text instead of args, relying on the "#0" format to
            // give plain digits.
            int wpom = Integer.parseInt(w_nivoorg.getText());
            wpom -= 10;
            if(wpom == 0){ wpom = 10; }
         String sql = "select  *"
                    +"              from  torgjeds"
                    +"       where poduzece =    ?"
                    +"   and  nivoorg =    ?"
                    +"   and  siforgj =    ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setInt(2, wpom);
         stmt_read.setString(3, w_vlasnik.getText());
         ResultSet rs = stmt_read.executeQuery();
         if(rs.next()){
                     w_naz_vla.setValue(new String(rs.getString("nazorgj")));
         }else{
             poruka.setForeground(java.awt.Color.red);
             // Names the missing owner code and the level that was searched, e.g. "... ne postoji
             // na nivou 20".
             poruka.setText(Fun.Convert("Vlasnik " + w_vlasnik.getText().trim()+ " ne postoji na nivou ")+wpom);
             rs.close();
             stmt_read.close();
            return false;
            }
         rs.close();
         stmt_read.close();
         return true;
        }catch(Exception sqle){ 
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
                return false;
            }
   }

  /**
   * Refuses deletion while any unit on the next lower level has this unit's code as its vlasnik.
   * For example, level 20 checks level 30 rows. Level 50 gives 60, for which the check returns
   * true at once without a query. Any exception also returns false, so OK does nothing more.
   */
  private boolean ctrl_vlasnik(){
        try{ 
            int wpom = Integer.parseInt(w_nivoorg.getText());
            wpom += 10;
            if(wpom == 60){ return true; }
         // Matches on the vlasnik column, not siforgj, to find children of this unit.
         String sql = "select  *"
                    +"              from  torgjeds"
                    +"       where poduzece =    ?"
                    +"   and  nivoorg =    ?"
                    +"   and  vlasnik =    ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setInt(2, wpom);
         stmt_read.setString(3, w_siforgj.getText());
         ResultSet rs = stmt_read.executeQuery();
         // Any single match is enough to refuse, so rows are not counted.
         if(rs.next()){
             poruka.setForeground(java.awt.Color.red);
             poruka.setText(Fun.Convert("Brisanje nije dozvoljeno jer postoje oj na ni\u017Em nivou koji imaju za vlasnika ovu oj "));
             rs.close();
             stmt_read.close();
            return false;
            }
         rs.close();
         stmt_read.close();
         return true;
        }catch(Exception sqle){ 
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
               return false;
            }
   }
   
   /**
    * Deletes the unit's row with auto-commit off, so that the commit or the rollback decides the
    * outcome. On an exception it rolls back, restores auto-commit, shows the message in a dialog
    * and returns false; errors inside that recovery are ignored.
    */
   private boolean mje_orgjed(){
        try{
             con.setAutoCommit(false);
          PreparedStatement stmt = con.prepareStatement("delete from  torgjeds   where poduzece = ?"
                                             +"   and  nivoorg = ?"
                                             +"   and  siforgj = ?");
           stmt.setString(1, w_poduzece);
           // Level and code are bound as strings taken from the read-only fields, the same values
           // that were shown to the user.
           stmt.setString(2, w_nivoorg.getText());
           stmt.setString(3, w_siforgj.getText());
           stmt.executeUpdate(); stmt.close();

            poruka.setForeground(java.awt.Color.green.darker());
            poruka.setText("Podaci brisani");
            con.commit();
          }catch(Exception sqle){
                try{con.rollback(); con.setAutoCommit(true); System.out.println("rollback"); Greska(sqle.getLocalizedMessage());
                   }catch(Exception e){}
                return false;
          }
        // Restores auto-commit on the success path so later statements on the shared connection
        // commit on their own again.
        try{con.setAutoCommit(true);}catch(Exception e){}
        return true;
   }

    /**
     * Shows errmsg in a dialog owned by this frame.
     */
    private void Greska(String errmsg){
       Fun.ErrDialog(f1, errmsg);
    }
        
    /**
     * Takes a second parameter, so it is not the JVM's launch method; callers use it to open the
     * dialog with their args and themselves as parent. Construction errors are printed and no
     * window is shown.
     */
    public static void main(String[] args, Li01p12 prnt) {
          try{
            Li01p12_3 frm = new Li01p12_3(args, prnt);
            frm.setVisible(true);
          }catch(Exception e){ e.printStackTrace(); System.out.println("Error in main"); }
    }
 }
