/*
 * Shows a window listing the oj codes stored in tlogo for one company, each joined to its partner
 * name from tpartner, with buttons that check access rights before opening the add, edit and
 * delete programs. main copies seven context arguments into static fields, reads the IniXml
 * options, loads the JDBC driver and opens the shared static connection, and only then builds the
 * frame, because the constructor queries through that connection. getFileStats runs the queries
 * and returns the table rows; both the constructor and pomrefresh display them. The static table,
 * model, header vector and message label are shared by the button listeners and the static
 * refresh. Closing the window closes the connection.
 */
package hr.obradex.mpvp.mp47p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Most state is static, so the listeners and the static pomrefresh all work on the one table,
 * label and connection of the last frame built.
 */
public class Mp47p01 extends MyJFrame {

    /**
     * Base name of the help file, so the help button opens helpDirectory + "/Mp47p01.pdf".
     */
    public static String w_prghelp = "Mp47p01";

    /**
     * Filled by main from the IniXml options, with "N/A" passed as the default for a missing key;
     * the other path and database fields below are filled the same way.
     */
    public static String helpDirectory = "";

    public static String databaseDirectory = "";

    public static String sNameOfPdf = "";

    public static String acrobatpath = "";

    public static String pdfDirectory = "";

    public static String dbDriver = "";

    public static String dbUrl = "";

    public static String dbUser = "";

    public static String dbPassword = "";

    /**
     * Opened once in main and used by every getFileStats call. If connecting fails it is never
     * assigned, and getFileStats then ends in its catch and returns null.
     */
    public static Connection con;

    /**
     * Set by getFileStats to the number of tlogo rows for the company, and used as the upper bound
     * on rows read.
     */
    public static int wbrojac = 0;

    /**
     * Status line shared by all buttons; it is static so that pomrefresh can clear it too.
     */
    protected static JLabel poruka;

    public static String sql_where = "";

    /**
     * Context values from main's args[0] to args[5], passed on as par[0] to par[5] to Autorizacija
     * and the child programs; w_poduzece also fills both query parameters.
     */
    public static String w_poduzece = "0";

    public static String w_nivo = "0";

    public static String w_skladiste = "0";

    public static String w_trgovina = "0";

    public static String w_godina = "0";

    public static String w_status = "0";

    /**
     * args[6]; it replaces the program id in par[6] only after authorization has passed.
     */
    public static String w_operater = "";

	JFrame f1;
	
    /**
     * Static so that pomrefresh can swap its model and restyle its columns.
     */
    static JTable jt;

    /**
     * Header vector built once in the constructor and reused by pomrefresh for setDataVector.
     */
    static Vector vnames;

    // Model tablice
    static DefaultTableModel _model = new DefaultTableModel();

    /**
     * Builds the table from getFileStats, so con and w_poduzece must already be set. The listeners
     * refer to poruka, which is created near the end of the constructor; this works because they
     * can only run once the window is shown.
     */
    @SuppressWarnings("rawtypes")
    public Mp47p01() {
        super.setTitle("Konfiguracija logo-va"); 
        setSize(720, 530);

        Fun.center(this);

        // Zatvaranje prozora
        addWindowListener(new WindowAdapter() {
            // Closes the shared connection; main adds a second listener that does the same, and
            // under JDBC, closing an already closed connection has no effect.
            public void windowClosing(WindowEvent e) {
                // Zatvaranje veze
                try {
                    con.close();
                } catch (Exception sqle) {
                    // Zatvaranje veze nije uspjelo
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // Popunjavanje tablice
        java.util.Vector stats = getFileStats();

        // Zaglavlja tablice

        vnames = new Vector();
        // 0 - oj
        vnames.add(Fun.Convert("Oj"));
        // 1 - naziv
        vnames.add(Fun.Convert("Naziv"));

        // Inicijalizacija tablice
        jt = new JTable(stats, vnames);
        // With auto-resize off, the preferred widths of 80 and 630 set below are kept (710 pixels
        // in a 720-wide frame), and the scroll pane scrolls sideways if needed.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        // Tablicu stavljam u JScrollPane da bude preglednija
        JScrollPane jsp = new JScrollPane(jt);

        this.getContentPane().add(jsp, "Center");

        getContentPane().setBounds(75, 90, 800, 800);

        // Postavljanje fonta

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        // Column 0 is oj and column 1 is the partner name, in the order of vnames.
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(630);

        // Right-aligns the oj column only; column 1 keeps the default renderer.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

        JButton JB_dodavanje = new JButton("Dodavanje");
        // Each mnemonic lets Alt plus the letter press the button.
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);

        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);

        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);

        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);

        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);

        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        JB_dodavanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // Slots 0 to 5 carry the context and slot 6 names the program to authorize; after
                // a successful check, slot 6 is overwritten with the operator before the child
                // program is called.
                String[] par = { "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp47p01_1";
                // Provjera prava pristupa
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = w_operater;
                        // The list is not reloaded here; new rows appear only after the refresh
                        // button calls pomrefresh.
                        Mp47p01_1.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else
                    // Nisi autoriziran
                    Greska();
            }
        });

        JB_ispravak.addActionListener(new ActionListener() {                                                                                       
            public void actionPerformed(ActionEvent A) {
            	// getSelectedRow gives -1 when no row is selected, which the yk > -1 test below
            	// catches.
            	int yk = jt.getSelectedRow();
            	// Eight slots, because slot 7 carries the oj of the selected row to the edit
            	// program.
            	String[] par = { "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp47p01_2";
                // Provjera prava pristupa
                if (Autorizacija.Autorizacija(par)) {
                	try {
                		if (yk>-1) {
                            par[6] = w_operater;
                        	// Reads the oj from column 0 of the selected row; for example, with
                        	// row 2 selected, par[7] becomes that row's first cell as a string.
                        	par[7] = jt.getValueAt(yk, 0).toString();                            
                        	Mp47p01_2.main(par);
                            poruka.setForeground(Color.red);
                    		poruka.setText(Fun.Convert(""));
                		} else {                    			
                			poruka.setForeground(Color.red);
                    		poruka.setText(Fun.Convert("Selektiraj oj za ispravak"));
                		};
                                    
                	} catch (Exception ep) {
                    	ep.printStackTrace();
                	}          
                } else
                    //Nisi ni autoriziran
                	Greska();
            }
        });
        
        JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                int yk = jt.getSelectedRow();
            	// Ten slots are allocated but only 0 to 7 are filled; the rest stay as empty
            	// strings.
            	String[] par = { "", "", "", "", "", "", "","","","" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // The delete program has its own id, so it can be authorized separately from add
                // and edit.
                par[6] = "Mp47p01_3";
                // Provjera prava pristupa
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        if (yk>-1) {            	
                        	par[6] = w_operater;
                        	par[7] = jt.getValueAt(yk, 0).toString();
                            Mp47p01_3.main(par);
                            poruka.setForeground(Color.red);
                    		poruka.setText(Fun.Convert(""));
                        } else {                    			
                			poruka.setForeground(Color.red);
                			poruka.setText(Fun.Convert("Selektiraj logo za brisanje"));
                		};              			
                	} catch (Exception ep) {
                    	ep.printStackTrace();
                	}          
                } else 
                	//Nisi ni autoriziran
                	Greska();
            }
        });

        // Authorizes under Mp47p01_5 and, when a row is selected, fills par with the operator and
        // the selected oj; otherwise it asks for a selection.
        JB_stampa.addActionListener(new ActionListener() {
            @SuppressWarnings("rawtypes")
			public void actionPerformed(ActionEvent A) {
                int yk = jt.getSelectedRow();
            	String[] par = { "", "", "", "", "", "", "","","","" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp47p01_5";
                // Provjera prava pristupa
                if (Autorizacija.Autorizacija(par)) {
                    try {
                    	if (yk>-1) {
                            par[6] = w_operater;
                        	par[7] = jt.getValueAt(yk, 0).toString();                            
                            Mp47p01.poruka.setForeground(Color.red);
                    		Mp47p01.poruka.setText(Fun.Convert(""));
                    	} else {                      			
                			Mp47p01.poruka.setForeground(Color.red);
                			Mp47p01.poruka.setText(Fun.Convert("Selektiraj ugovor za štampu"));
                		};
                                                                                
						
					} catch (Exception ep) {
                    	ep.printStackTrace();
                	}          
                } else
                	//Nisi ni autoriziran
                	Greska();
            }
        });

        // Authorizes under Mp47p01_6 and then clears the status line.
        JB_trazi.addActionListener(new ActionListener() {                                                                                  
            @SuppressWarnings("rawtypes")
			public void actionPerformed(ActionEvent A) {
            	String[] par = { "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp47p01_6";
                // Provjera prava pristupa
                if (Autorizacija.Autorizacija(par)) {
                	try {
                		poruka.setForeground(Color.red);
                		poruka.setText(Fun.Convert(""));
                                                                                
                	} catch (Exception ep) {
                    	ep.printStackTrace();
                	}          
                } else
                    //Nisi ni autoriziran
                	Greska();
            }
        });

        // Reloads the rows from the database through pomrefresh.
        JB_refres.addActionListener(new ActionListener() {                                                                                      
            public void actionPerformed(ActionEvent A) {
                   pomrefresh();
            }
        });

        // Pomoc
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // For example, if helpDirectory is "/opt/help", Fun.run receives
                // "/opt/help/Mp47p01.pdf"; if the option is missing, the path starts with "N/A".
                String[] ppp      = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Labela za poruke

        poruka = new javax.swing.JLabel(" ");
        // Starts as a single space rather than empty, so the label keeps its height in the layout.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(java.awt.Color.red);
        poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder());

        // JPanel's default FlowLayout ignores the "Center" constraints, so the message and the
        // seven buttons each sit in a centered row.
        JPanel p1 = new JPanel();
        p1.add(poruka, "Center");

        JPanel p = new JPanel();
        p.add(JB_dodavanje, "Center");
        p.add(JB_ispravak, "Center");
        p.add(JB_brisi, "Center");
        p.add(JB_stampa, "Center");
        p.add(JB_trazi, "Center");
        p.add(JB_refres, "Center");
        p.add(JB_help, "Center");

        Container contentPane = getContentPane();
        // Adding jsp again moves it from Center to North, leaving Center for the message panel and
        // South for the buttons.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, "Center");
        contentPane.add(p, BorderLayout.SOUTH);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });

    }

    /**
     * Renders a date cell as day.month.four-digit-year, right-aligned, and a null value as empty
     * text.
     */
    static class DateRenderer extends DefaultTableCellRenderer {

        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() {
        }

        public void setValue(Object value) {
            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
                this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
            }

            setText((value == null) ? "" : formatter.format(value));
            this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        }

    }

    
    /**
     * Runs a count query and a join query for w_poduzece and returns a Vector of rows, each
     * holding oj and nazpart1, ordered by oj. The count caps the loop; for example, with 5 tlogo
     * rows of which 4 have a matching partner, rs.next() fails after 4 rows and the loop breaks.
     * Any exception is printed and null is returned.
     */
    @SuppressWarnings("rawtypes")
	public static Vector getFileStats() {

        try {
            // Upit za oj-ove
        	String sql = " select " + 
        	" " +  "   t1.oj  " + 
        		"   ," +  "    t2.nazpart1 " + 
        		"  from tlogo t1, tpartner t2 " + 
        		" where t1.poduzece =  ? and " + 
        		"   t2.poduzece =  ? and " +  "  t1.oj  " +  "  =  t2.sifpart " + 
        		" order by 1" ;
            
            // Upit za broj oj-ova
            String sql_count = "select count(*) from tlogo  where poduzece =  ?";

            // Priprema se Statement
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The same company code binds t1.poduzece and t2.poduzece, so a partner from another
            // company can never match an oj.
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            // Upit koji vraca broj zapisa
            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece);
            ResultSet rs1 = stmt_count.executeQuery();
            // count(*) always yields exactly one row, so next() is not checked.
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            // Vektor u koji se spremaju redovi tablice
            Vector results = new Vector();
            Vector red = null;

            // Citaju se rezultati
            int i = 0;
            while (i < wbrojac) {
                if (!rs.next())
                    break;
                // A new Vector per row is needed because JTable keeps each row vector as the row
                // itself.
                red = new Vector();

                // Spremanje rezultata u red sa ciljem
                // prikaza u JTable - u
                red.add(rs.getString("oj"));
                red.add(rs.getString("nazpart1"));

                // Dodavanje reda u rezultate
                results.add(red);
                i++;
            }
            rs.close();
            // Zatvaranje ResultSet - a i Statement - a
            stmt_read.close();

            return results;

        } catch (Exception sqle) {
            // Citanje podataka nije uspjelo
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // The callers pass this null directly to JTable or setDataVector.
            return null;
        }

    }

    /**
     * Shows a modal warning that the user is not authorized. The property listener hides the
     * dialog once the option pane's value changes, that is when OK is pressed. Because of
     * DO_NOTHING_ON_CLOSE the window's close button does not dismiss it, and show() blocks until
     * the dialog is hidden.
     */
    @SuppressWarnings("deprecation")
	private void Greska() { 
        final JOptionPane optionPane = new JOptionPane(
                "Niste autorizirani da \npristupite programu!\n",
                JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

        final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"),
                true);

        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (dialog.isVisible() && (e.getSource() == optionPane)
                        && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                    dialog.hide();
                } 
            }
        });

        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(f1);

        dialog.show();              
    } 

    /**
     * Re-reads the rows and loads them into the shared _model, which is installed on jt in place
     * of the model the constructor created.
     */
    public static void pomrefresh() {
       	String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        Vector pom = getFileStats();

        _model.setDataVector(pom, vnames);
        // setModel makes the table rebuild its columns from the model, which drops the widths and
        // the renderer set in the constructor; the steps below apply them again.
        jt.setModel(_model);

        // Postavljanje fonta

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(630);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

        // Clears any earlier status message, such as a request to select a row.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }

    /**
     * Expects at least seven arguments: company, level, warehouse, shop, year, status and
     * operator. Fewer arguments throw ArrayIndexOutOfBoundsException here, before the try.
     */
    public static void main(String[] args) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        
        try {

            // Iscitaj parametre iz xml.inija
            try {
                // If reading the options fails, the error is printed and startup continues with
                // the option lookups below.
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

            try {
                // Priprema za spajanje
                // (1) dohvat odgovarajuceg drivera
                String databaseDriverName = dbDriver;
                // Loading and instantiating the driver class lets it register with DriverManager
                // before getConnection is called.
                Class
                        .forName(databaseDriverName)
                        .newInstance();
                // (2) stvaranje konekcije
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            } catch (Exception sqle) {
                // Spajanje na bazu nije uspjelo
                sqle.printStackTrace();
                // On failure con is left unassigned, yet the frame is still built and shown below.
                System.out.println(sqle.getMessage());
            }

            // Must follow the connection setup, because the constructor fills the table through
            // con.
            Mp47p01 tf = new Mp47p01();

            tf.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Zatvaranje veze
                    try {
                        con.close();
                    } catch (Exception sqle) {
                        // Zatvaranje veze nije uspjelo
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                }
            });
            // Shows the frame; the button listeners and the refresh then run on the Swing event
            // thread.
            tf.setVisible(true);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }

    }
}
