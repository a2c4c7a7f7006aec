/*
 * Shows a small form that copies an existing posting scheme, stored as rows of tshema_gk with
 * ozkni 1, under a new scheme code and a new name. The constructor reads the session context and
 * the target code and name from args, loads options through IniXml, opens one JDBC connection and
 * lays out the form. Pressing OK runs ctrl_plac first, then upd_tshema, then refreshes the parent
 * window, and every result is reported in the poruka label. All three methods share the connection
 * con and read the three text fields, and the connection is closed when the window closes.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;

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
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li08p01_7 extends MyJFrame implements ActionListener
{
    /**
     * Whole-number format with grouping turned off, so a code such as 1234 shows and parses as
     * 1234 rather than 1,234.
     */
    private NumberFormat cijeli_brojevi;
    
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Li08p01_7";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * The four connection settings come from IniXml options, fall back to "N/A" when a key is
     * missing, and are used only once, when the constructor opens con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * One connection serves both ctrl_plac and upd_tshema. If it cannot be opened it stays null:
     * the lookups in ctrl_plac then throw, and the error is only printed, so the checks pass,
     * while upd_tshema returns false.
     */
    public Connection con;

    /**
     * Session context taken from args[0] to args[6]; all of it is kept as strings and bound as
     * strings in every query.
     */
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "";
    
    protected JLabel  poruka;
    public String werrmsg = "";
    
    /**
     * Target scheme code, set from args[7] and read-only; it is bound into SQL as its displayed
     * text.
     */
    public JFormattedTextField w_sifplac;
    /**
     * Source scheme code whose rows are copied; the user types it.
     */
    public JFormattedTextField w_sifras1;
    /**
     * New scheme name, set from args[8]; the Clear button empties it.
     */
    public JFormattedTextField w_nazplac;

    int s_godina = 0;

    public TshemaGk_Combo Cshema;
  
    Li08p01_7 f1;
    /**
     * Window whose refresh() is called after a successful copy.
     */
    Li08p01_1 parent; 
    
    /**
     * Kept as a field so the OK listener can disable it after a successful copy. A second press
     * would be rejected anyway, because the copied rows include a redbr 1 header under the target
     * code.
     */
    JButton wok=null;
    
    /**
     * Expects at least nine elements in args: 0–6 are the context, 7 is the target code and 8 is
     * the name. args[4] and args[7] must parse as integers, otherwise the constructor throws
     * NumberFormatException.
     */
    public Li08p01_7(String args[],Li08p01_1 prnt)
    {
        super.setTitle(Fun.Convert("Kopiranje iz sheme prošle godine"));
        f1=this;
        parent=prnt;
        f1.setSize(650,240);
        Fun.center(f1);

        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        // Year being worked on, minus one. Example:
        // w_godina "2024" gives s_godina 2023.
        s_godina= Integer.parseInt(w_godina) - 1;

        try
        {
            // If loading the options fails, the error is only printed and the option reads below
            // still run.
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }

        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");

        // Connect to the configured database
        try
        {
                String databaseDriverName = dbDriver;
                // Loads the driver class named in the options before asking DriverManager for a
                // connection. Any failure here leaves con null.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch(Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }

        // Closes the connection when the window closes; any exception, including one caused by a
        // null con, is ignored.
        f1.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                try
                {
                    con.close();
                }
                catch (Exception e1) {}
            }
        });

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        w_sifplac   = new JFormattedTextField(cijeli_brojevi);
        w_sifras1   = new JFormattedTextField(cijeli_brojevi);
        w_nazplac   = new JFormattedTextField();

        // Starting values; the target code and the name are overwritten from args further down.
        w_sifplac.setValue(new Integer(0));
        w_sifras1.setValue(new Integer(0));
        w_nazplac.setValue(new String(""));
        
        // The combo receives the source field, the company and the year, and is placed below the
        // source field in row 3 of the grid.
        TshemaGk_Combo Cshema = new TshemaGk_Combo(w_sifras1,25,w_poduzece,w_godina);

        JLabel  l_sifplac= new JLabel(Fun.Convert("[ifra sheme : "));
        JLabel  l_sifras1= new JLabel(Fun.Convert("Kopirati iz : "));
        JLabel  l_nazplac= new JLabel(Fun.Convert("Naziv  : "));

        l_sifplac.setLabelFor(w_sifplac);
        l_nazplac.setLabelFor(w_nazplac);

        w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knjiženja"));
        w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje ću pokupiti podatke"));
        w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));

        w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
        w_nazplac.setValue(new String(args[8]));
        
        // The target code cannot be changed. The focus listener below passes any focus on to the
        // source field, so tabbing never stops on this read-only field.
        w_sifplac.setEditable(false);

        w_sifplac.setColumns(5);
        w_sifras1.setColumns(5);
        w_nazplac.setColumns(40);
        
        w_sifplac.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                w_sifras1.requestFocus();
            }
        });     

        // Message line: red for errors, green for success. A single space keeps the label's height
        // when no message is showing.
        poruka=new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // Labels go in column 0 aligned right; from the WEST anchor onward the fields go in column
        // 1 aligned left.
        c.anchor = GridBagConstraints.EAST;
        c.insets.top = 5;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(l_sifplac, c);
        textControlsPane.add(l_sifplac);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(l_nazplac, c);
        textControlsPane.add(l_nazplac);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(l_sifras1, c);
        textControlsPane.add(l_sifras1);

        c.anchor = GridBagConstraints.WEST;
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifplac, c);
        textControlsPane.add(w_sifplac);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_nazplac, c);
        textControlsPane.add(w_nazplac);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifras1, c);
        textControlsPane.add(w_sifras1);
        
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(Cshema, c);
        textControlsPane.add(Cshema);
        
        c.gridwidth     =GridBagConstraints.REMAINDER;
        c.anchor=GridBagConstraints.CENTER;
        c.gridx = 0;
        // GridBagLayout leaves empty rows out, so gridy 14 simply places the message directly
        // after row 3, spanning the full width.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p=new JPanel();
        wok=new JButton("OK");  
        JButton  wcancel=new JButton(Fun.Convert("Clear"));
        JButton  whelp  =new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Clears the previous message first; ctrl_plac writes its own message whenever it
                // returns false.
                poruka.setText(" ");
                if(ctrl_plac())
                {
                    if(!upd_tshema())
                    {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Greška kod upisa sheme !! "));
                        return;
                    }
                    // parent.refresh() runs and the success message is shown only when upd_tshema
                    // succeeds.
                    parent.refresh();
                    poruka.setForeground(Color.green.darker());     
                    poruka.setText(Fun.Convert("Shema dodana !! "));
                    // Only the success path disables OK; after a validation or insert error the
                    // user can correct the input and try again.
                    wok.setEnabled(false);
                }
            }     
        });

        wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only the name is reset; the target code, the source code and OK's disabled state
                // stay as they were.
                clear_data();
            }     
        });
        
        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent A)
            {
                String []ppp=new String [1];
                // For example, a helpDirectory of /opt/help gives /opt/help/Li08p01_7.pdf, which
                // is passed to Fun.run as a one-element array.
                ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
                try
                {
                    Fun.run(ppp);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }        
            }
        });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box=new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

        Fun.center(this);
    }

    private String parse_integer(String s_godina2)
    {
        return null;
    }

    public void actionPerformed (ActionEvent e)
    {
    

    }

    /**
     * Resets only the name and always returns true.
     */
    private boolean clear_data()
    {
        w_nazplac.setValue(new String(""));
        return true;
    }
    
    /**
     * Runs its checks in order and stops at the first one that fails: name not blank, source code
     * not blank, source code at least 1, target code not already present, and source code present.
     * Both database lookups use the current year w_godina. An SQL error in either lookup is
     * printed and that check is skipped, so the method can still return true.
     */
    private boolean ctrl_plac()
    {
        if (w_nazplac.getText().trim().length()==0)
        {
            w_nazplac.requestFocus();   
            poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));
            return false;
        }

        if (w_sifras1.getText().trim().length()==0)
        {
            w_sifras1.requestFocus();   
            poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
            return false;
        }

        // Parses the source text as typed; a source of "0" fails here, while text that is not a
        // number throws NumberFormatException out of the OK listener.
        if (Integer.parseInt(w_sifras1.getText().trim()) < 1)
        {
            w_sifras1.requestFocus();   
            poruka.setText(Fun.Convert("Šifra sheme mora biti veća od 0 !!"));
            return false;
        }

        try {
            // Looks for the header row (redbr 1, ozkni 1) of the target code in the current year.
            String sql = "select nazivs from tshema_gk  where "
                                        +"         poduzece =  ? "
                                        +"  AND   godina   =  ? "
                                        +"  and   ozkni = 1  "
                                        +"  AND   sifras   =  ? "
                                        +"  AND   redbr    =  1 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_sifplac.getText());
            ResultSet rs = stmt_read.executeQuery();

            // A header row already exists for the target code. Its stored name is put into the
            // name field so the user can see it, and the copy is refused.
            if(rs.next())
            {
                w_nazplac.requestFocus();
                w_nazplac.setValue(rs.getString("nazivs"));
                poruka.setForeground(Color.red);              
                poruka.setText(Fun.Convert("Shema već postoji nije moguće dodavanje !! "));
                rs.close();
                stmt_read.close();
                return false;
            }
            else
            {
                rs.close();
                stmt_read.close();
            }
        }
        catch(Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }

        try {
            String sql = "select nazivs from tshema_gk  where "
                                        +"         poduzece =  ? "
                                        +"  AND   godina   =  ? "
                                        +"  and   ozkni = 1 "
                                        +"  AND   sifras   =  ? "
                                        +"  AND   redbr    =  1 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            // The year is bound here as a string, as in the first lookup.
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_sifras1.getText());
            ResultSet rs = stmt_read.executeQuery();

            // The source scheme needs a header row too; with no match there is nothing to copy.
            if(!rs.next())
            {
                w_sifras1.requestFocus(); 
                poruka.setForeground(Color.red);              
                poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));
                rs.close();
                stmt_read.close();
                return false;
            }
            else
            {
                rs.close();
                stmt_read.close();
            }
        }
        catch(Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * A single INSERT … SELECT copies every ozkni 1 row of the source code for the same company
     * and year, keeping poduzece, godina, redbr, konto, dali_rj, oznaka, formula and ozkni. The
     * two placeholders put the target code and the trimmed name in place of the source's values.
     * With no column list, tshema_gk's column order must match the select list.
     */
    private boolean upd_tshema()
    {
        try
        {
            PreparedStatement stmt = con.prepareStatement(                                 
                                       "Insert into  tshema_gk   select poduzece , godina   ,"
                                     +" ? "
                                     +" , ? ,"
                                     +" redbr    ,"
                                     +" konto    ,"
                                     +" dali_rj  ,"
                                     +" oznaka   ,"
                                     +" formula  , "
                                     +" ozkni "
                                     + " from tshema_gk where   "
                                     + "        poduzece =  ? "
                                     + "  AND   godina   =  ? "
                                     + "  and   ozkni = 1 "
                                     + "  AND   sifras   =  ? ");                    

            stmt.setString(1, w_sifplac.getText().trim());
            stmt.setString(2, w_nazplac.getText().trim());
            stmt.setString(3, w_poduzece);
            stmt.setString(4, w_godina);
            stmt.setString(5, w_sifras1.getText());
            // The number of inserted rows is not checked; any exception makes the method return
            // false, and the OK listener then shows the error message.
            stmt.executeUpdate();
            stmt.close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Having two parameters, this is not a JVM entry point; the caller passes the context array
     * and the parent window, and the frame is shown right away.
     */
    public static void main(String args[],Li08p01_1 prnt)
    {
        Li08p01_7 tf=new Li08p01_7(args,prnt);
        tf.setVisible(true);
    }
}
