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

public class Mp52p01_3  extends MyJFrame
implements ActionListener {

    private NumberFormat cijeli_brojevi;
    /**
     * This name is also the help PDF's base name.
     */
    public static String w_prghelp = "Mp52p01_3" ;

    public static String helpDirectory = "";     //  help directory
    public static String databaseDirectory = ""; //  baza directory ( ini.xml )
    public static String sNameOfPdf = "";          // ime pdf FILE-a
    public static String acrobatpath = "";          // acrobat path
    public static String pdfDirectory = "";          // pdf directory

    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";

    /**
     * The connection is shared between main, the constructor and the listeners; it is set only in
     * main.
     */
    public static Connection con;

    /*  ------------------------------------ */
    /*  P A R A M E T R I */
    /*  ------------------------------------ */

    public static String p_poduzece = "0";   // Kolektirani parametri
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";


    protected JLabel poruka;

    public String werrmsg = "";

    public JFormattedTextField w_username;
    public JFormattedTextField w_prog;
    public JFormattedTextField w_id;
    public JFormattedTextField w_value;


    /**
     * This holds the operating-system login, not the operater whose row is deleted.
     */
    public static String username; // operater koji je startao

    /*  ------------------------------------ */
    /*  P O D A C I                          */
    /*  ------------------------------------ */

    public Mp52p01_3(String[] args)
            throws ParseException {
        // Definicija parametara
        super.setTitle("Brisanje user property");
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        //get the user who is starting application

        username = System.getProperty("user.name");  // tko je pokretac programa

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);


        // The mask "*" accepts any character, so each field takes at most as many characters as
        // the mask has stars; shorter text is padded, which is why every read of these fields
        // trims.
        MaskFormatter mf_username = new MaskFormatter("**********************");
        MaskFormatter mf_prog = new MaskFormatter("**********************");
        MaskFormatter mf_id = new MaskFormatter("**********************");
        // The value mask is much longer than the others, so stored values up to that length fit
        // without being cut off.
        MaskFormatter mf_value = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        w_username = new JFormattedTextField(mf_username);
        w_prog = new JFormattedTextField(mf_prog);
        w_id = new JFormattedTextField(mf_id);
        w_value = new JFormattedTextField(mf_value);

        w_username.setValue(new String(username.trim()));
        w_prog.setValue(new String(""));
        w_id.setValue(new String(""));
        w_value.setValue(new String(""));

        // The combo is built with the program field and the poduzece number, so p_poduzece must
        // parse as an integer or the constructor throws NumberFormatException before any layout is
        // done.
        Tprg_Combo Cprg = new Tprg_Combo(w_prog, 25, Integer.parseInt(p_poduzece));

        JLabel l_username = new JLabel(Fun.Convert("Operater    "));
        JLabel l_prog = new JLabel(Fun.Convert("Program     "));
        JLabel l_id = new JLabel(Fun.Convert("Id          "));
        JLabel l_value = new JLabel(Fun.Convert("Vrijednost  "));
        l_username.setLabelFor(w_username);
        l_prog.setLabelFor(w_prog);
        l_id.setLabelFor(w_id);
        l_value.setLabelFor(w_value);

        /*  ------------------------------------ */
        /*  D E F A U L T   P A R A M E T R I */
        /*  ------------------------------------ */
        w_username.setToolTipText(Fun.Convert("Operater za kojeg unosimo vrijednost"));
        w_prog.setToolTipText(Fun.Convert("Program za koje radimo"));
        w_id.setToolTipText(Fun.Convert("Id"));
        w_value.setToolTipText(Fun.Convert("Vrijednost"));

        // args[7] and args[8] are read only here and not in main, so both entry points need at
        // least nine arguments or this throws ArrayIndexOutOfBoundsException.
        w_prog.setValue(new String(args[7]));
        w_id.setValue(new String(args[8]));

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // dohvati vrijednost za operatera i program
        try {
            // u tabeli  tuserprop    traži username , prog, id za tekućeg operatera

            String sql = new StringBuilder("select username        "+","+
             " prog           "+","+
             " id             "+","+
             " value          "+
             " from  tuserprop"+
             " where  username     = ?"+
             " and prog     = ?"+
             " and id       = ?").toString();

            // The lookup runs inside the constructor, so the static connection must already be
            // open; main opens it before building the frame, and any failure here only prints the
            // exception and leaves the value field empty.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, username.trim());
            // The key is taken from the text fields after args[7] and args[8] were placed in them,
            // so the trimmed field text, not the raw arguments, decides which row is read.
            stmt_read.setString(2, w_prog.getText().trim());
            stmt_read.setString(3, w_id.getText().trim());

            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used; a missing row leaves the value field blank and
            // shows the message in red instead of stopping the dialog.
            if (rs.next()) {
                // preostala polja

                w_value.setValue(new String(rs.getString("value")));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Slog ne postoji !! "));
                stmt_read.close();
            }

            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        /*  ------------------------------------ */
        /*  E N D   D E F A U L T   P A R A M ETRI */
        /*  ------------------------------------ */

        w_username.setEditable(false);
        w_prog.setEditable(false);
        w_id.setEditable(false);
        w_value.setEditable(false);

        w_username.setColumns(10);
        w_prog.setColumns(15);
        w_id.setColumns(15);
        w_value.setColumns(35);

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        /*  java.awt.GridBagConstraints. tablica
         gridx, gridy
         Specify the row and column at the upper left
         of the component

         gridwidth, gridheight
         Specify the number of columns (or rows) that the component
         has, the component has one cell by default.

         fill
         Used when the component's display area is larger than the component's
         requested size. You can choose to not resize the component (NONE), make
         it just wide enough to fill the area horizontally (HORIZONTAL),
         make it just tall enough to fill the area vertically (VERTICAL), or make
         it fill the area entirely (BOTH).

         ipadx, ipady
         This field specifies the internal padding of the component, how much
         space to add to the minimum width (width of the component plus
         (ipadx * 2) pixels).

         insets
         This field specifies the external padding of the component, the
         minimum amount of space between the component and the edges of
         its display area.

         anchor
         This field is used when the component is smaller than its display
         area. It determines where, within the display area, to place the
         component. Valid values are GridBagConstraints.CENTER (the default),
         GridBagConstraints.NORTH, GridBagConstraints.NORTHEAST,
         GridBagConstraints.EAST, GridBagConstraints.SOUTHEAST,
         GridBagConstraints.SOUTH, GridBagConstraints.SOUTHWEST,
         GridBagConstraints.WEST, GridBagConstraints.NORTHWEST.

         weightx, weighty
         Used to determine how to distribute space, which is important for
         specifying resizing behavior. Unless you specify a weight for at least
         one component in a row (weightx) and column (weighty), all
         the components clump together in the center of their container.
         This is because when the weight is zero (the default), the
         GridBagLayout object puts any extra space between its grid of cells
         and the edges of the container.
         */

        c.anchor = GridBagConstraints.WEST;
        // These lines set every constraint back to its default once; later cells change only what
        // they need, so each cell inherits whatever was set before it.
        c.fill = GridBagConstraints.NONE;   //reset to default
        c.weightx = 0.0;                   //reset to default
        c.weighty = 0.0;                   //reset to default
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

        // The combo sits next to the program field, anchored east across two columns; the anchor
        // is set back to WEST afterwards for the fields that follow.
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


        // The message row spans the rest of the row; gridy 14 only needs to be below row 3,
        // because GridBagLayout leaves out empty rows.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Set the mnemonics
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        /*  ********************  */
        /*  O N  F O C U S        */
        /*  ********************  */

        w_username.addFocusListener(
                new FocusAdapter() {

                    @Override
                    public void focusGained(FocusEvent e) {

                        // Focus entering the read-only operater field is passed straight on to the
                        // value field.
                        w_value.requestFocus();
                    }
                }
                );


        /*  -------------------------------- */
        /*  A C T I O N    W   O  K             */
        /*  -------------------------------- */

        wok.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Clearing the message to a space rather than an empty string keeps the
                        // label's height, so the layout does not jump.
                        poruka.setText(" "); //obrisi eventualne poruke

                        // The delete runs only when the program check passes, and the parent list
                        // is refreshed right after so the removed row disappears there.
                        if (ctrl_program()) {

                            ins_slog();
                            // Mp52p01.pomrefresh is called even if the delete fails, because the
                            // result of ins_slog is ignored here.
                            Mp52p01.pomrefresh();
                        }
                    }
                }
                );


        /*  -------------------------------- */
        /*  A C T I O N    W   C A N C E L   */
        /*  -------------------------------- */

        wcancel.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                    }
                }
                );

        /*  -------------------------------- */
        /*  A C T I O N    W   H   E  L   P   */
        /*  -------------------------------- */
        whelp.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent event) {
                        String[] ppp;

                        ppp = new String[1];
                        // The help file is looked up by this class's help name, for example
                        // helpDirectory "/help" gives "/help/Mp52p01_3.pdf".
                        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                        try {
                            Fun.run(ppp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                );
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }



    /*  -------------------------------- */
    /*  ctrl_program   */
    /*  -------------------------------- */
    private boolean ctrl_program() {
        // Extra checks belong before the default true below; any one returning false stops the OK
        // action.
        if (!ctrl_prg()) {
            return false;
        }
        // default

        return true;
    }

    /*  -------------------------------- */
    /*  ctrl_prg                         */
    /*  -------------------------------- */
    private boolean ctrl_prg() {

        try {
            String sql = new StringBuilder("select * from tprg where "+
             " poduzece =  ? and "+
                    " prg  = ?").toString();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The company key is bound as an integer here but used as text elsewhere, so
            // p_poduzece must hold digits only after trimming.
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setString(2, w_prog.getText().trim());

            ResultSet rs = stmt_read.executeQuery();
            // Closing the statement before returning also closes its result set.
            if (rs.next()) {
                stmt_read.close();
                return true;
            }

            // When the program is not found, the message is set and focus moves to the program
            // field.
            w_prog.requestFocus();
            poruka.setText(Fun.Convert("Program ne postoji !"));

            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

            // Any SQL or parse error stops the OK action, so nothing is deleted.
            return false;
        }
    }// ctrl_prg

    /*  -------------------------------- */
    /*  delete from tuserprop            */
    /*  -------------------------------- */

    private boolean ins_slog() {
        try {
            PreparedStatement stmt;

            // The delete uses the same three keys as the read in the constructor, so it removes
            // exactly the row that was shown; if that row is already gone, no rows are affected
            // and success is still reported.
            stmt = con.prepareStatement("delete from  tuserprop "+
             " where  "+
             "   username     = ?"+
                    " and prog     = ?"+
                    " and id       = ?");
            stmt.setString(1, username.trim());
            stmt.setString(2, w_prog.getText().trim());
            stmt.setString(3, w_id.getText().trim());

            stmt.executeUpdate();

            // On success the message turns dark green, and the next failed read in the constructor
            // sets it back to red.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");

            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

            return false;
        }
    }// ins_slog


    /*  ------------------------------------ */
    /*  M A I N    P R O G R A M   */
    /*  ------------------------------------ */
    public static void main(String[] args)
            throws ParseException {

        /*
         args[0] poduzece
         args[1] nivo
         args[2] skladiste
         args[3] trgovina
         args[4] godina
         args[5] status
         args[6] operater
         args[7] program
         args[8] id property record-a
         */
        p_poduzece = args[0];
        // These are copied again in the constructor; main needs them here only for anything used
        // before the frame is built.
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];


        try {
            // The ini file is loaded once; if it fails, every option below falls back to "N/A" and
            // the connection attempt then fails.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        //prema databaseDriver program "zna"koji tip baze kontolira

        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by its name from the ini file registers it with
            // DriverManager, so the database type is set by configuration alone.
            Class.forName(databaseDriverName).newInstance();

            // The connection is static and shared by every query in this frame, and it stays open
            // until the window closes.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The frame is created even if the connection failed; con is then null, and the queries
        // fail inside their own catch blocks.
        JFrame frame = new Mp52p01_3(args);

        frame.addWindowListener(
                new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        try {
                            // The shared connection is closed only when the window is closed; con
                            // is null if the connection never opened, and that exception is only
                            // printed.
                            con.close();
                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }
                    }
                }
                );


        // pack must run before centering so that the size used for centering is the final one.
        frame.pack();
        //Center window.
        Fun.center(frame);
        frame.setVisible(true);
    }// main

}
