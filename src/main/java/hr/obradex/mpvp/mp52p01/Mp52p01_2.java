/*
 * Edits the stored value of one per-user property row and writes it back to the database. main
 * loads settings through IniXml, opens a JDBC connection into the static con, and only then builds
 * the frame, because the constructor reads the row straight away. The row is found by the login
 * name plus the program and id passed in args[7] and args[8]. Those three fields are read-only, so
 * the later update uses the same key as the read. OK runs the program check, then the update, then
 * asks Mp52p01 to refresh. Closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp52p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Edit window for a single tuserprop row. The row's key is the OS login name, as in the list, plus
 * the program and id from args[7] and args[8]. OK only updates the value; it never inserts a new row.
 */
public class Mp52p01_2 extends MyJFrame implements ActionListener{
    private NumberFormat cijeli_brojevi;	// format za cijele brojeve
    public static String w_prghelp="Mp52p01_2";
    /* Direktorij do wHelp file-a */
    public static String helpDirectory="";
    /* Direktorij do database-a */
    public static String databaseDirectory="";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    /* database driver */
    public static String dbDriver="";
    /* database URL */
    public static String dbUrl="";
    /* database user */
    public static String dbUser="";
    /* database password */
    public static String dbPassword="";
    /**
     * Shared by the constructor, ctrl_prg and ins_slog. It is set in main before the frame is
     * created and stays null if connecting fails.
     */
    public static Connection con;
    /**
     * The company code, parsed as an int for Tprg_Combo and for the tprg lookup in ctrl_prg. It
     * must hold digits, or those parses throw NumberFormatException.
     */
    public static String p_poduzece="0";
    public static String p_nivo="0";
    public static String p_skladiste="0";
    public static String p_trgovina="0";
    public static String p_godina="0";
    public static String p_status="0";
    public static String p_operater="";
    protected JLabel poruka;
    public String werrmsg="";
    public JFormattedTextField w_username;
    public JFormattedTextField w_prog;
    public JFormattedTextField w_id;
    public JFormattedTextField w_value;
    /* Operating system user name */
    public static String username;
    
    /**
     * Needs at least nine arguments: indexes 0 to 6 fill the static parameters and 7 and 8 give
     * the program and id keys. Fewer arguments throw ArrayIndexOutOfBoundsException before any UI
     * is built.
     */
    public Mp52p01_2(String [] args) throws ParseException {
        /* Glavni prozor */
        super.setTitle("Mijenjanje user property");
        // Sets the same statics as main does, so the frame also gets its parameters when it is
        // built from another class.
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        
        // The OS login name keys the lookup and the update, as in the list.
        username = System.getProperty("user.name");
        
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // In a MaskFormatter, '*' accepts any character, and the number of stars fixes the field
        // width. getText returns the mask padded with the placeholder, which is a space by
        // default, so every value read back from these fields is trimmed first.
        MaskFormatter mf_username = new MaskFormatter("**********************");
        MaskFormatter mf_prog = new MaskFormatter("**********************");
        MaskFormatter mf_id = new MaskFormatter("**********************");
        MaskFormatter mf_value = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        
        
        w_username  = new JFormattedTextField(mf_username);
        w_prog  = new JFormattedTextField(mf_prog);
        w_id  = new JFormattedTextField(mf_id);
        w_value  = new JFormattedTextField(mf_value);
        
        // The trimmed login name is only shown here. The queries use the static username directly,
        // so this field does not affect the key.
        w_username.setValue(new String(username.trim()));
        w_prog.setValue(new String(""));
        w_id.setValue(new String(""));
        w_value.setValue(new String(""));
       
        /* Combo box programa */
        Tprg_Combo Cprg = new Tprg_Combo(w_prog,25,Integer.parseInt(p_poduzece));
        
        
        JLabel l_username = new JLabel(Fun.Convert("Operater    ") );
        JLabel l_prog = new JLabel(Fun.Convert("Program     ") );
        JLabel l_id = new JLabel(Fun.Convert("Id          ") );
        JLabel l_value = new JLabel(Fun.Convert("Vrijednost  ") );
        
        
        l_username.setLabelFor(w_username);
        l_prog.setLabelFor(w_prog);
        l_id.setLabelFor(w_id);
        l_value.setLabelFor(w_value);
        
        w_username.setToolTipText(Fun.Convert("Operater za kojeg unosimo vrijednost"));
        w_prog.setToolTipText(Fun.Convert("Program za koje radimo"));
        w_id.setToolTipText(Fun.Convert("Id"));
        w_value.setToolTipText(Fun.Convert("Vrijednost"));
        
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        
        // These overwrite the empty defaults set above, and the lookup below reads them back
        // through getText.
        w_prog.setValue(new String(args[7]));
        w_id.setValue(new String(args[8]));
        
        /* Dohvati prvi slog */
        try
        {
            
            /** Postoji li u bazi */
            String sql = new StringBuilder("select username   ,  prog      ,  id        ").append(",  value        from tuserprop where ").append(" username     = ?").append(" and prog     = ?").append(" and id       = ?").toString();
            
            // Logs the SQL text only, with placeholders. The bound key values are not included.
            Fun.MyDebug(sql);
            // If main could not connect, con is null and this throws, which the catch below
            // handles. The window still opens with an empty value.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, username.trim());
            stmt_read.setString(2, w_prog.getText().trim());
            stmt_read.setString(3, w_id.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is read. The three key columns are taken to identify one
            // row.
            if (rs.next()) {
                /* Postoji u bazi */
                
                w_value.setValue(new String(rs.getString("value")));
                
            } else {
                // When no row matches, the value field stays empty and this red message stays
                // shown until OK clears it.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Slog ne postoji !! "));
                stmt_read.close();
            }
            stmt_read.close();
            
        } catch(Exception sqle) {
            // Errors are only printed, and building the window goes on, so the user gets a form
            // whether or not the read worked.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
        }
        
        
        
        
        
        // Locking the key fields keeps the update's WHERE clause equal to the key that was read.
        w_username.setEditable(false);
        w_prog.setEditable(false);
        w_id.setEditable(false);
        
        w_username.setColumns(10);
        w_prog.setColumns(15);
        w_id.setColumns(15);
        w_value.setColumns(35);
        
        
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        
        
        // Labels take column 0, rows 0 to 3. Fields take column 1, and the program combo sits in
        // column 2 of the program row.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_username, c);
        textControlsPane.add(l_username);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_prog, c);
        textControlsPane.add(l_prog);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_id, c);
        textControlsPane.add(l_id);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_value, c);
        textControlsPane.add(l_value);
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_username, c);
        textControlsPane.add(w_username);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_prog, c);
        textControlsPane.add(w_prog);
        
        // The combo is anchored east and spans two columns, so it lines up to the right of the
        // program field.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Cprg, c);
        textControlsPane.add(Cprg);
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_id, c);
        textControlsPane.add(w_id);
        
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_value, c);
        textControlsPane.add(w_value);
        
        // Row 14 is only an ordering value. GridBagLayout gives empty rows no height, so the
        // message shows directly under the value row.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        
        textControlsPane.add(poruka);
        
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        
        
        // lijeva komponenta
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        JPanel p = new JPanel();
        /* buttoni */
        JButton wok = new JButton("OK") ;
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
        // Alt+O, Alt+C and Alt+H press OK, Clear and the help button from the keyboard.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        
        
        
        /* Event listeners */
        
        w_username.addFocusListener(new FocusAdapter() {
            // The login-name field is read-only, so focus that reaches it, by Tab or by mouse,
            // moves on to the value field.
            public void focusGained(FocusEvent e) {
                /* Operater se ne mijenja, fokus ide na vrijednost */
                w_value.requestFocus();
            }
        });
        
        
        /* Gumb OK */
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                // Clears the last result first, so an old success or error text is not left
                // showing after this attempt.
                poruka.setText(" ");
                // The update runs only when the check passes. The refresh runs after ins_slog
                // whether or not the update succeeded.
                if (ctrl_program ()){
                    ins_slog();
                    /* Odradi refresh podataka */
                    Mp52p01.pomrefresh();
                }
            }
        } );
        
        /* gumb Cancel */
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                
            }
        });
        
        /* Pomo} */
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // Builds the help file path from helpDirectory, a slash, w_prghelp and ".pdf". For
                // example, "/opt/help" gives "/opt/help/Mp52p01_2.pdf". When the setting is
                // missing, main leaves helpDirectory as "N/A", which gives "N/A/Mp52p01_2.pdf".
                ppp[0] = new StringBuilder(String.valueOf(helpDirectory)).append("/").append(w_prghelp).append(".pdf").toString();
                try {
                    // Fun.run gets the path as the only element of an argument array. Any
                    // exception it throws is only printed.
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        // glavna panela
        
        p.add(wok);
        p.add(wcancel);
        p.add (whelp) ;
        // Setting the layout after adding the buttons is fine, because BoxLayout arranges the
        // children at the next layout pass.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        
        // The content stacks the form panel above the button row.
        setContentPane(contentPane);
    }
    
    /*/----------------------------------------------------------------------------------------
    /* Event Call procedure
    /*
    /*-----------------------------------------------------------------------------------------*/
    public void actionPerformed(ActionEvent e) {
    // empty
    }
    /*/----------------------------------------------------------------------------------------
    /* Procedure ctrl
    /* Provjera programa
    /*-----------------------------------------------------------------------------------------*/
    private boolean ctrl_program (){
        /* kontrola progama */
        if (!ctrl_prg()){
            // The program check is the only check, so this method returns exactly what ctrl_prg
            // returns.
            return false;
        }
        
        return true;
    }
    /**
     * Looks up the program code in tprg for the current company. It returns false only when the
     * query or the company parse throws, and the update is then skipped.
     */
    private boolean ctrl_prg (){
        try {
            String sql = new StringBuilder("select * from tprg where ").append(" poduzece = ?").append(" and prg  = ?").toString();
            
            PreparedStatement stmt_read = con.prepareStatement( sql );
            // A non-numeric company code throws here, which is caught below and returns false.
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setString(2, w_prog.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Closing the statement also closes its ResultSet.
                stmt_read.close();
                return true;
            }
            else {
                
                w_prog.requestFocus();
                poruka.setText(Fun.Convert("Program ne postoji !"));
                stmt_read.close();
                return true;
            }
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
            return false;
        }
    }
    /**
     * Writes the trimmed value into the row keyed by login name, program and id. If no row matches,
     * executeUpdate changes nothing, yet the success message is still shown.
     */
    private boolean ins_slog (){
        try {
            // Only the value column is set. The three key columns are bound in the same order as
            // in the constructor's lookup.
            PreparedStatement stmt = con.prepareStatement( new StringBuilder("update  tuserprop ").append("   set  value = ?   ").append(" where ").append("  username     = ?").append(" and prog     = ?").append(" and id       = ?").toString() );
            /* value */
            stmt.setString(1, w_value.getText().trim() );
            stmt.setString(2, username.trim() );
            stmt.setString(3, w_prog.getText().trim() );
            stmt.setString(4, w_id.getText().trim() );
            
            stmt.executeUpdate();
            // The darker green keeps the success text apart from the red error messages on the
            // same label.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            return true;
        } catch(Exception sqle) {
            // On failure the label stays blank, since the OK handler cleared it, and the cause
            // goes only to the console.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
            return false;
        }
    }
    /*/----------------------------------------------------------------------------------------
    /* main procedure
    /*-----------------------------------------------------------------------------------------*/
    
    public static void main(String [] args) throws ParseException {
        // Stored here as well as in the constructor, which sets them again from the same array.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status=args[5];
        p_operater=args[6];
        
        try {
            // If loading the settings fails, the error is only printed, and the lookups below
            // still run.
            IniXml.IniXml();
        }catch (Exception ep){ep.printStackTrace();}
        
        /* Direktorij do wHelp file-a */
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        /* Direktorij do database-a */
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        // Any key missing from the settings falls back to "N/A", and that string is then used as
        // if it were a real value.
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        /* database driver */
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        /* database URL */
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        /* database user */
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        /* database password */
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        try {
            /* Dohvati databasedriver */
            
            String databaseDriverName=dbDriver;
            // Loading and instantiating the driver class lets older JDBC drivers register with
            // DriverManager before the connection is requested.
            Class.forName(databaseDriverName).newInstance();
            // The connection must exist before the constructor runs, because the constructor
            // queries tuserprop at once.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
            
        }catch (Exception sqle){
            // If connecting fails, con stays null and the frame still opens. Every query then
            // fails inside its own catch block.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
        }
        
        
        /*Create and set up the window. */
        JFrame frame = new Mp52p01_2(args);
        // Releases the shared connection when the user closes the window. A close error is only
        // printed.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try
                {
                    con.close();
                } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage() );
                }
            }
        });
        
        
        
        /*Display the window. */
        
        frame.pack();
        Fun.center(frame);
        
        // The window is shown last, after its layout, size and position are all set.
        frame.setVisible(true);
    }
}
