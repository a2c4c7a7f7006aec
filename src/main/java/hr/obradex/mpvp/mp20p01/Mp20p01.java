/*
 * Lists the rows of table tchk for one poduzece in a five-column JTable and starts the programs
 * Mp20p01_1 to Mp20p01_4 from buttons. main stores the seven incoming arguments in the p_ fields,
 * loads settings through IniXml, opens the shared JDBC Connection con and builds the frame, whose
 * constructor fills the table via getFileStats. Every launcher button copies the p_ fields into a
 * par array and puts the target program name in slot 6 for Autorizacija. It then replaces slot 6
 * with p_operater before calling that program's main. The table, column names, model, message
 * label and connection are static, so pomrefresh works only after the constructor has run, and
 * after the first load the rows change only through pomrefresh.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;


public class     Mp20p01 extends MyJFrame
{
    /**
     * Base name of the help PDF opened by JB_help, giving helpDirectory/Mp20p01.pdf.
     */
    public static String w_prghelp  = "Mp20p01";
    public static String helpDirectory      = "";
    public static String databaseDirectory  = "";
    public static String sNameOfPdf         = "";
    public static String acrobatpath        = "";
    public static String pdfDirectory       = "";
    public static String dbDriver= "";
    public static String dbUrl   = "";
    public static String dbUser  = "";
    public static String dbPassword = "";
    /**
     * Opened once in main and shared by getFileStats; it stays null if the driver or connection
     * fails, and then every query throws and the table shows no rows.
     */
    public static Connection con;
    /**
     * Row count from the last count query in getFileStats; it caps how many rows that method
     * reads.
     */
    public static int wbrojac    = 0;
    /**
     * Status line below the table that handlers write to after each action; it is created in the
     * constructor before the frame is shown, so it exists before any button can be pressed.
     */
    protected static JLabel poruka;
    public static String sql_where = "";
    /**
     * The fields p_poduzece to p_operater hold args[0] to args[6] from main and are copied into
     * slots 0 to 6 of every par array; p_poduzece also filters the rows read by pomrefresh.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    JFrame f1;

    /**
     * Static so that the static pomrefresh can reach the table; building a second frame would
     * repoint it to the new table.
     */
    static JTable jt;
    /**
     * Header names, kept so that pomrefresh can pass the same five headers to setDataVector.
     */
    static Vector vnames;
    /**
     * Shared model that pomrefresh installs on jt; until the first refresh, the table uses the
     * model JTable created from the constructor's data.
     */
    static DefaultTableModel _model=new DefaultTableModel();




    /**
    * Frame prozora za pregled chkova
    * @param String[] args
    */
    public Mp20p01(String[] args)
    {
        super.setTitle(Fun.Convert("Odr`avanje chk-a"));
        setSize(800, 530);
        Fun.center(this);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
            }
        });

        // Rows come from getFileStats with args[0] as the poduzece filter; if the query fails it
        // returns null, and the JTable built from that starts with no rows.
        Vector       stats = getFileStats(args);
              vnames = new Vector();
        vnames.add(Fun.Convert("Poduze}e"));
        vnames.add(Fun.Convert("Program" ));
        vnames.add(Fun.Convert("Redni"   ));
        vnames.add(Fun.Convert("Opis"    ));
        vnames.add(Fun.Convert("Status"  ));

        jt = new JTable(stats, vnames);
        // With auto-resize off, the widths below stay as set: 80+160+80+384+80 = 784 pixels, which
        // fits the 800-wide frame, and the scroll pane shows a horizontal bar if columns are
        // widened.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER); // neutralizira privremeno
        getContentPane().setBounds      (75, 90, 800, 800);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(1).setPreferredWidth( 160);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
        // 388-2-2 evaluates to 384.
        jt.getColumnModel().getColumn(3).setPreferredWidth( 388-2-2);
        jt.getColumnModel().getColumn(4).setPreferredWidth( 80);

	// Columns 0 and 4 are centred and column 2 is right-aligned; pomrefresh repeats this block
	// because setModel rebuilds the columns and drops these renderers.
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_center);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_center);

        JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak  = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi     = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);


        JB_dodavanje.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent evt){
                   // Nineteen empty slots, of which only slots 0 to 8 are filled here; slot 6
                   // first names the program for the Autorizacija check.
                   String[] par = { "","","","","","","","","","","","","","","","" ,"","","" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp20p01_1";
                if(Autorizacija.Autorizacija(par)){
                    try
                    {
                        // After a successful check, slot 6 is reused for the operator, slot 7 is
                        // empty and slot 8 is "0", whereas the row-based buttons put the selected
                        // row's key in slots 7 and 8.
                        par[6] = p_operater;
                        par[7] = "";
                        par[8] = "0";
                        Mp20p01_1.main(par);
                        // The table is not reloaded after the call, so new rows appear only after
                        // JB_refres.
                        poruka.setForeground(java.awt.Color.red);
                        poruka.setText(Fun.Convert(""));
                    } 
                    catch (Exception ep)    { ep.printStackTrace(); }
                }else{
                    // Reached when Autorizacija returns false; the program is not started.
                    Fun.Greska(f1);
                }
            }
        });

        JB_ispravak.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent evt){
		// getSelectedRow gives -1 when no row is selected, which the check below turns into a
		// message instead of a call.
		int yk = jt.getSelectedRow();
                   String[] par = { "","","","","","","","","","","","","","","","" ,"","","","","" }; 
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp20p01_2";
                if(Autorizacija.Autorizacija(par)){
                    try
                    {
                        if (yk > -1){
                            par[6] = p_operater;
                            // Columns 1 and 2 (Program and Redni) form the row key passed on; the
                            // poduzece is already in slot 0.
                            par[7] = jt.getValueAt( yk, 1).toString();
                            par[8] = jt.getValueAt( yk, 2).toString();
                            // The change program authorised above, with the selected row's key in
                            // slots 7 and 8.
                            Mp20p01_2.main(par);
                            poruka.setForeground(java.awt.Color.red);
                            poruka.setText(Fun.Convert(""));
                        }else{
                            poruka.setForeground(java.awt.Color.red);
                            poruka.setText(Fun.Convert("Selektiraj chk za ispravak"));
                        }                        
                    } 
                    catch (Exception ep)    { ep.printStackTrace(); }
                }else{
                    Fun.Greska(f1);
                }
            }
        });

        JB_brisi.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent evt){
		int yk = jt.getSelectedRow();
                // Ten slots, enough for the seven shared values in slots 0 to 6 plus the two key
                // columns in slots 7 and 8.
                String[] par = { "","","","","","","","","","" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp20p01_3";
                if(Autorizacija.Autorizacija(par)){
                    try
                    {
                        if (yk > -1){
                            par[6] = p_operater;
                            // Same key as JB_ispravak: the value from column 1 and the value from
                            // column 2 of the selected row.
                            par[7] = jt.getValueAt( yk, 1).toString();
                            par[8] = jt.getValueAt( yk, 2).toString();
                            Mp20p01_3.main(par);
                            poruka.setForeground(java.awt.Color.red);
                            poruka.setText(Fun.Convert(""));
                        }else{
                            poruka.setForeground(java.awt.Color.red);
                            poruka.setText(Fun.Convert("Selektiraj chk za brisanje"));
                        }                        
                    } 
                    catch (Exception ep)    { ep.printStackTrace(); }
                }else{
                    Fun.Greska(f1);
                }
            }
        });

        JB_stampa.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent evt){
                   // Printing needs no selection; only slots 0 to 6 are filled, with the operator
                   // replacing the program name after authorisation.
                   String[] par = { "","","","","","","","","","" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp20p01_4";
		if(Autorizacija.Autorizacija(par)){
                    try
                    {
                            par[6] = p_operater;
                            Mp20p01_4.main(par);
                            poruka.setForeground(java.awt.Color.red);
                            poruka.setText(Fun.Convert(""));
                    } 
                    catch (Exception ep)    { ep.printStackTrace(); }
                }else{
                    Fun.Greska(f1);
                }
            }
        });

        JB_refres.addActionListener(new ActionListener(){
	    // Reloads the rows for p_poduzece and restores column widths and renderers.
	    public void actionPerformed(ActionEvent evt){ pomrefresh(); }
        });

        JB_help.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
              String[] ppp = new String[1];
              // With helpDirectory read from the settings, a value of docs gives docs/Mp20p01.pdf,
              // which is passed to Fun.run as its only argument.
              ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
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

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(java.awt.Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel p1 = new JPanel();
        // JPanel's default FlowLayout ignores the BorderLayout constraint, so the label here and
        // the buttons below are laid out in a centred row in the order they are added.
        p1.add(poruka, BorderLayout.CENTER);

        JPanel p = new JPanel();
        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak,  BorderLayout.CENTER);
        p.add(JB_brisi,     BorderLayout.CENTER);
        p.add(JB_stampa,    BorderLayout.CENTER);
        p.add(JB_refres,    BorderLayout.CENTER);
        p.add(JB_help,      BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // jsp was already added at CENTER; adding it again moves it to NORTH, which leaves CENTER
        // for the message panel and SOUTH for the buttons.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER );
        contentPane.add(p,  BorderLayout.SOUTH);

        // This listener and the first one are empty; closing the connection is handled by the
        // listener added in main.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
            }
        });
    }
    
    /**
     * Formats cell values as day.month.four-digit year, right-aligned, and shows an empty cell for
     * null.
     */
    static class DateRenderer extends DefaultTableCellRenderer
    {
        /**
         * Set at construction, so the null branch below runs only if the field is later cleared.
         */
        DateFormat formatter= new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { super(); }

        public void setValue(Object value)
        {
	  if (formatter==null)
          {
	    formatter = DateFormat.getDateInstance();
	    setHorizontalAlignment(SwingConstants.RIGHT);
	  }
	  // DateFormat.format accepts a Date or a Number and throws IllegalArgumentException for other
	  // values such as strings.
	  setText((value==null) ? "" : formatter.format(value));
	  setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
        
    /**
    * Prikuplja podatke
    * @param String[] args
    * return     Vector
    */
    public static Vector getFileStats(String[] args) 
    {
        try
        {
            // Rows are sorted by poduzece, program and redni, and each is read as five strings.
            String sql = "select t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status        from tchk t1  where t1.poduzece = ? order by 1,2,3";
            // The count comes from a separate query and is stored in wbrojac before the rows are
            // read.
            String sql_count = "select count(*)  from tchk t1  where t1.poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, args[0].trim());
            ResultSet rs = stmt_read.executeQuery();

            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, args[0].trim());
            ResultSet rs1 = stmt_count.executeQuery();
            rs1.next();
            // The rows query has already run, so if rows are added or removed between the two
            // queries, the count and the result set can differ.
            wbrojac=rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            Vector results = new Vector();
            Vector red = null;
            int i = 0;
            // Reads at most wbrojac rows and stops early if the result set ends first; for a count
            // of 3, the loop takes rows for i = 0, 1 and 2 and ignores any further row.
            for(i = 0; i < wbrojac; i++)
            {
                if(rs.next())
                {
                    // Each row is a Vector of the five column values in header order, the shape
                    // that JTable and DefaultTableModel expect.
                    red = new Vector();
                    red.add(rs.getString(1));//poduzece
                    red.add(rs.getString(2));//program
                    red.add(rs.getString(3));//redni
                    red.add(rs.getString(4));//opis
                    red.add(rs.getString(5));//status
                    results.add(red);
                }
                else break;
            }
            rs.close();
            stmt_read.close();
            return results;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }
    }

    public static void pomrefresh()
    {
           // Only slot 0 is read by getFileStats; the other slots mirror the layout the launchers
           // use.
           String[] par = { "","","","","","","" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
        Vector pom = getFileStats(par);
        // setDataVector replaces the rows and headers of _model, and a null from getFileStats
        // leaves it empty; setModel then recreates the columns from the model, losing the earlier
        // widths and renderers.
        _model.setDataVector( pom, vnames );
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(1).setPreferredWidth( 160);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(3).setPreferredWidth( 388-2-2);
        jt.getColumnModel().getColumn(4).setPreferredWidth( 80);

	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_center);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_center);
        // Clears any earlier message, such as the selection warning.
        poruka.setForeground(java.awt.Color.red);
        poruka.setText(Fun.Convert(""));
    }
    
    /**
    * glavni program
    * @param String[] args
    */
    public static void main(String[] args)
    {
        // args needs at least seven elements; these reads are outside the try, so a shorter array
        // ends main with an exception before any window is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try
        {
            // ini datoteka
            try
            {
                // A failure to load the settings is only printed, and the reads below still run.
                IniXml.IniXml();
            }
            catch (Exception ep)
            {
                ep.printStackTrace();
            }
            helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver  = IniXml.opcije.get("dbDriver","N/A");
            dbUrl     = IniXml.opcije.get("dbUrl","N/A");
            dbUser    = IniXml.opcije.get("dbUser","N/A");
            dbPassword= IniXml.opcije.get("dbPassword","N/A");
            try
            {
                String databaseDriverName = dbDriver;
                // Loading the driver class by name lets DriverManager find it; on any failure con
                // stays null, but the frame is still built.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // The same args reach the constructor, which uses args[0] to select the rows.
            Mp20p01 tf = new Mp20p01(args);

            tf.addWindowListener(new WindowAdapter()
            {
              public void windowClosing(WindowEvent e)
              {
                try
                {
                  // Closes the shared connection when the window closes; a null con raises an
                  // exception that is caught and printed.
                  con.close();
                }
                catch (Exception sqle)
                {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
              }
            });
            tf.setVisible(true);

        }
        catch (Exception e)
        {
          // Catches errors from building or showing the frame.
          e.printStackTrace();
          System.out.println("Error in main");
        }
    }

}
