/*
 * Shows, for one poduzece, the rows of ttipvir_ug joined with their bank name from tpartner in a
 * table, with buttons that check authorization and then open other screens for the selected row.
 * main copies seven arguments into static fields, loads settings through IniXml, opens the shared
 * JDBC connection con and only then builds the frame, because the constructor reads its rows with
 * getFileStats over con. The table, the column names, the model and the message label are static
 * and shared, so pomrefresh can reload rows after the constructor has run. Closing the window
 * closes con.
 */
package hr.obradex.ug.ug03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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

// Definicija klase
public class Ug03p01 extends MyJFrame {
    
	/**
	 * Joined with helpDirectory by the help button, giving a path such as /help/Ug03p01.pdf.
	 */
	public static String w_prghelp	            = "Ug03p01";
	/**
	 * These are filled by main from the IniXml options, each becoming N/A when its key is absent;
	 * the four db values are used to open con.
	 */
	public static String helpDirectory			= "";
	public static String databaseDirectory		= "";
	public static String sNameOfPdf				= "";
	public static String acrobatpath			= "";
	public static String pdfDirectory			= "";
	public static String dbDriver				= "";
	public static String dbUrl					= "";
	public static String dbUser					= "";
	public static String dbPassword				= "";
	/**
	 * Stays null when loading the driver or connecting fails; getFileStats then fails and returns
	 * null.
	 */
	public static java.sql.Connection con       = null;

    /**
     * Set by the count query in getFileStats and used there as the upper bound on rows read.
     */
    public static int wbrojac                   = 0;
    // Poruka koja se prikazuje izmedju tabele i buttona
    protected static JLabel poruka;
	/**
	 * Appended unchanged after the poduzece condition of both the data query and the count query;
	 * the default single space adds no condition.
	 */
	public static String sql_where          = " ";
	/**
	 * Filled from args[0] to args[5] by main and passed as par[0] to par[5] to Autorizacija and
	 * the child screens; w_poduzece is also the bound query parameter.
	 */
	public static String w_poduzece         = "0";
    public static String w_nivo 	        = "0";
	public static String w_skladiste	    = "0"; 
	public static String w_trgovina         = "0"; 
	public static String w_godina           = "0"; 
	public static String w_status           = "0"; 
	/**
	 * From args[6]; a child screen receives it in par[6] once a row is selected.
	 */
	public static String w_operater		    = "";
    JFrame f1;
    /**
     * Shared with pomrefresh.
     */
    static JTable jt;
    /**
     * Twelve header names; their order must match the order in which getFileStats adds values to
     * each row.
     */
    static Vector vnames;
    /**
     * Not used by the constructor's table; pomrefresh fills it and installs it on jt.
     */
    static DefaultTableModel _model = new DefaultTableModel();

    

    // Konstruktor
    public Ug03p01() {
        
        super();

        super.setTitle(Fun.Convert("Odr`avanje tipova virmana OD"));
        
        // Size is set first so that Fun.center receives the frame at its final dimensions.
        setSize(800,555);
       	Fun.center(this);

       	// Closes the shared connection when the user closes the window; a failure is only printed.
       	addWindowListener(new WindowAdapter() {
       		public void windowClosing(final WindowEvent e) {
       			try {
       				con.close();
       			} catch (Exception sqle) {
       				sqle.printStackTrace();
       				System.out.println(sqle.getMessage());
       			}
       		}
       	});

        // Needs con and w_poduzece to be set already, so main must run before this constructor.
        Vector	stats = getFileStats();
        vnames = new Vector();
        vnames.add(Fun.Convert("Banka"));
        vnames.add(Fun.Convert("Naziv banke"));
        vnames.add(Fun.Convert("Tip \nvirmana"));
        vnames.add(Fun.Convert("Naziv virmana"));
        vnames.add(Fun.Convert("Svrha doznake 1"));
        vnames.add(Fun.Convert("Svrha doznake 2"));
        vnames.add(Fun.Convert("U korist ra\u010duna 1"));
        vnames.add(Fun.Convert("U korist ra\u010duna 2"));
        vnames.add(Fun.Convert("\u0160ifra"));
        vnames.add(Fun.Convert("\u017diro ra\u010dun "));
        vnames.add(Fun.Convert("Broj \nmodela"));
        vnames.add(Fun.Convert("Poziv na broj"));        

        // This constructor builds its own table model from the two vectors.
        jt = new JTable(stats, vnames);
        // With auto resize off the preferred widths below are kept: they add up to 4 × 70 + 8 ×
        // 170 = 1640 pixels, wider than the 800-pixel frame, so the scroll pane scrolls
        // horizontally.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        // Smjestaj tabele na scrollpane
        
       	// Crtanje..........
        JScrollPane jsp = new JScrollPane(jt);
        
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);

        // Font moze sta zelimo. Naslov je boldiran
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        
        // Width svake kolone prema zeljenoj velicini
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        // Widths and alignments are set by column index, so they must follow any change to the
        // order of vnames.
        jt.getColumnModel().getColumn(1).setPreferredWidth(170);
        jt.getColumnModel().getColumn(2).setPreferredWidth(70);
        jt.getColumnModel().getColumn(3).setPreferredWidth(170);
        jt.getColumnModel().getColumn(4).setPreferredWidth(170);
        jt.getColumnModel().getColumn(5).setPreferredWidth(170);
        jt.getColumnModel().getColumn(6).setPreferredWidth(170);
        jt.getColumnModel().getColumn(7).setPreferredWidth(170);
        jt.getColumnModel().getColumn(8).setPreferredWidth(70);
        jt.getColumnModel().getColumn(9).setPreferredWidth(170);
        jt.getColumnModel().getColumn(10).setPreferredWidth(70);
        jt.getColumnModel().getColumn(11).setPreferredWidth(170);
        
    	// One header renderer is shared by every column; the \n in some header names is meant for
    	// it.
    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

    	// Poravnanje podataka u pojedinim kolonama....
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Right-aligns columns 0, 2, 8 and 10, which hold Banka, the virman type, Šifra and the
		// model number.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(8);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(10);
		namecol8.setCellRenderer(renderer_right);
        
        // Each mnemonic lets Alt plus the letter press the button.
        JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi  = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
        
        /* Listeneri koji definiraju dogadjaje pritiska na bilo koji od
        buttona..........................................................*/

        JB_dodavanje.addActionListener(new ActionListener() {
            // par[6] first holds this screen's id for Autorizacija; only after a successful check
            // is it replaced by the operator.
            public void actionPerformed(ActionEvent evt) {
            	int yk = -1;
            	String par[] = {"","","","","","","","","",""};
    			par[0] = w_poduzece;
    			par[1] = w_nivo;
    			par[2] = w_skladiste;
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug03p01_1";

			    if(Autorizacija.Autorizacija(par)){
           		try {
           			yk = jt.getSelectedRow();
            		// Without a selected row Ug03p01_1 still opens, receiving the id Ug03p01_1 in
            		// par[6] and empty par[7] and par[8]. With a selection it receives the
            		// operator, the banka and the tipvir.
            		if (yk > -1){
            			par[6] = w_operater;
            			// Columns 0 and 2 hold banka and tipvir, which are passed as the row's
            			// keys.
            			par[7] = jt.getValueAt(yk,0).toString();
            			par[8] = jt.getValueAt(yk,2).toString();
            		}
            		Ug03p01_1.main(par);
           			poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
           		}
           		catch (Exception ep) {
           			ep.printStackTrace();
           		}
			    }
			    else {
       				// Shows the modal warning, which blocks until OK is pressed.
       				Greska();
       			}
            }
        });
        
        JB_ispravak.addActionListener(new ActionListener() {
            // Same check as adding, with id Ug03p01_2, but the child screen opens only when a row
            // is selected; otherwise the label asks for a selection.
            public void actionPerformed(ActionEvent evt) {
            	int yk = -1;
            	String par[] = {"","","","","","","","","",""};
    			par[0] = w_poduzece;
    			par[1] = w_nivo;
    			par[2] = w_skladiste;
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug03p01_2";

			    if(Autorizacija.Autorizacija(par)){
            		try {
           			yk = jt.getSelectedRow();
            		if (yk > -1){
            			par[6] = w_operater;
            			par[7] = jt.getValueAt(yk,0).toString();
            			par[8] = jt.getValueAt(yk,2).toString();
            			Ug03p01_2.main(par);
            			poruka.setForeground(Color.red);
           				poruka.setText(Fun.Convert(" "));
            		}
            		else {
            			poruka.setForeground(Color.red);
            			poruka.setText(Fun.Convert("Selektiraj tip virmana ispravak"));            			            			
            		}
            		}
            		catch (Exception ep) {
            			ep.printStackTrace();
            		}
			    }
			    else {
       				Greska();
       			}
            }
        });

        JB_brisi.addActionListener(new ActionListener() {
            // Same pattern as correction, with id Ug03p01_3 and a selected row required.
            public void actionPerformed(ActionEvent evt) {
            	int yk = -1;
            	String par[] = {"","","","","","","","","",""};
    			par[0] = w_poduzece;
    			par[1] = w_nivo;
    			par[2] = w_skladiste;
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug03p01_3";

			    if(Autorizacija.Autorizacija(par)){
            		try {
           			yk = jt.getSelectedRow();
            		if (yk > -1){
            			par[6] = w_operater;
            			par[7] = jt.getValueAt(yk,0).toString();
            			par[8] = jt.getValueAt(yk,2).toString();
            			Ug03p01_3.main(par);
            			poruka.setForeground(Color.red);
           				poruka.setText(Fun.Convert(" "));
            		}
            		else {
            			poruka.setForeground(Color.red);
            			poruka.setText(Fun.Convert("Selektiraj tip virmana za brisanje"));            			            			
            		}
            		}
            		catch (Exception ep) {
            			ep.printStackTrace();
            		}
			    }
			    else {
       				Greska();
       			}
            }
        });

        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// No row keys are passed here, so seven slots are enough; par[6] carries the id
            	// Ug03p01_5 checked by Autorizacija.
            	String par[] = {"","","","","","",""};
    			par[0] = w_poduzece;
    			par[1] = w_nivo;
    			par[2] = w_skladiste;
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug03p01_5";

			    if(Autorizacija.Autorizacija(par)){
            		try {
           			poruka.setForeground(Color.red);
           			poruka.setText(Fun.Convert(" "));
            		}
            		catch (Exception ep) {
            			ep.printStackTrace();
            		}
			    }
			    else {
       				Greska();
       			}
            }
        });

        JB_trazi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Same as printing, with id Ug03p01_6.
            	String par[] = {"","","","","","",""};
    			par[0] = w_poduzece;
    			par[1] = w_nivo;
    			par[2] = w_skladiste;
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug03p01_6";

			    if(Autorizacija.Autorizacija(par)){
            		try {
           			poruka.setForeground(Color.red);
           			poruka.setText(Fun.Convert(" "));
            		}
            		catch (Exception ep) {
            			ep.printStackTrace();
            		}
			    }
			    else {
       				Greska();
       			}
            }
        });

        JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Rebuilds the rows from the database with the current w_poduzece and sql_where.
            	pomrefresh();
            }
        });

   
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String ppp[] = new String[1];
                // The path is passed to Fun.run as a one-element array; when helpDirectory was
                // missing from the settings it reads N/A/Ug03p01.pdf.
                ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
            	try {
            		Fun.run(ppp);
            	}
            	catch (Exception e) {
            		e.printStackTrace();
            	}
            } 
        });
  
        // Prostor ispod tabele koji izvjestava o stanju aplikacije
        //i tekst koji se tu pise. 
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Panel na kojem mozemo staviti proizvoljan broj komponenata, ali u ovoj varijanti na sredini ispisuje poruku, te su tu smjesteni
        // label poruka
       	JPanel p1 = new JPanel();
        // JPanel defaults to FlowLayout, which ignores the BorderLayout constraint; the label is
        // simply centered in the flow.
        p1.add(poruka, BorderLayout.CENTER);        
        
       	// Definiranje panela u kojemu zelimo definirati sadrzaj
       	JPanel p = new JPanel();

        // Kreiranje panela u kojemu se nalaze buttoni.
       	p.add(JB_dodavanje, BorderLayout.CENTER);
       	// Under FlowLayout the buttons are placed left to right in the order they are added.
       	p.add(JB_ispravak, BorderLayout.CENTER);
       	p.add(JB_brisi, BorderLayout.CENTER);
       	p.add(JB_stampa, BorderLayout.CENTER);
       	p.add(JB_trazi, BorderLayout.CENTER);
       	p.add(JB_refres, BorderLayout.CENTER);
       	p.add(JB_help, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // Adding jsp again moves it from CENTER to NORTH, because Container.add first removes a
        // component that is already in the container; this frees CENTER for the message panel.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);

        // Runs together with the other windowClosing listeners; each one calls con.close() and
        // prints any exception.
        addWindowListener(new WindowAdapter() {
      		  public void windowClosing(final WindowEvent e) {
      			  try {
      				  con.close();
      			  } catch (Exception sqle) {
      				  sqle.printStackTrace();
      				  System.out.println(sqle.getMessage());
      			  }
      		  }
      	});
    }
        
	/**
	 * Formats a non-null value as day, month and four-digit year separated by dots and aligned
	 * right; null shows as empty text. A value that is neither a Date nor a Number makes
	 * DateFormat.format throw IllegalArgumentException.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
	    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	    public DateRenderer() { 
	    	super(); 
	    }
	    public void setValue(Object value) {
	        // formatter is set when the object is created, so this fallback runs only if the field
	        // was later set to null.
	        if (formatter==null) {
	            formatter = DateFormat.getDateInstance();
	            setHorizontalAlignment(SwingConstants.RIGHT);
	        }
	        setText((value == null) ? "" : formatter.format(value));
	        setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	}
	
	/**
	 * Runs the data query and a count query for w_poduzece plus sql_where over con and returns one
	 * twelve-value Vector per row, in vnames order, sorted by poduzece, banka and tipvir. The left
	 * join leaves nazpart1 null when no tpartner row matches the bank. The selected t1.poduzece is
	 * not copied into the row. Any exception, including a null con, is printed and null is
	 * returned.
	 */
	public static Vector getFileStats() {
 		try {
 			String sql = "";
     		sql = "select "
    			+ "         t1.poduzece "
    			+ ",        t1.banka    "
    			+ ",        t1.tipvir   "
     			+ ",        t1.nazivr   "
    			+ ",        t1.svrdoz1  "
    			+ ",        t1.svrdoz2  "
    			+ ",        t1.ukorist1 "
    			+ ",        t1.ukorist2 "
    			+ ",        t1.sifinv   "
    			+ ",        t1.zirop1   "
    			+ ",        t1.pozivo1  "
    			+ ",        t1.pozivo2  "
    			+ ",        t2.nazpart1  "
     			+ " from  ttipvir_ug t1 "
    			+ " left join tpartner t2 on "
    			+ "      t2.poduzece = t1.poduzece and "
     			+ "       t2.sifpart  = t1.banka where t1.poduzece = ? ";
     		sql = sql +											sql_where + " order by poduzece,banka,tipvir";
     		// Counts ttipvir_ug alone, without the join. If tpartner held two rows for one bank,
     		// the join would return one extra row, and the wbrojac cap would drop the last row in
     		// sort order.
     		String sql_count = "select count(*) from ttipvir_ug where poduzece = ? ";
     		sql_count = sql_count +                 			sql_where;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The poduzece value is bound as a parameter; only sql_where is joined as text.
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always returns exactly one row, so next() needs no check here.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// Stops at the smaller of wbrojac and the number of rows the data query returns.
			for (i=0; i < wbrojac && rs.next(); i++) {
				red = new Vector();
				// Columns are read by label; a SQL NULL becomes a null cell.
				red.add(rs.getString("banka"));
				red.add(rs.getString("nazpart1"));
				red.add(rs.getString("tipvir"));
				red.add(rs.getString("nazivr"));
				red.add(rs.getString("svrdoz1"));
				red.add(rs.getString("svrdoz2"));
				red.add(rs.getString("ukorist1"));
				red.add(rs.getString("ukorist2"));
				red.add(rs.getString("sifinv"));
				red.add(rs.getString("zirop1"));
				red.add(rs.getString("pozivo1"));
				red.add(rs.getString("pozivo2"));
				results.add(red);
			}
			rs.close();
            stmt_read.close();
            return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}
	
	/**
	 * Shows a modal authorization warning owned by f1. If f1 is null, setLocationRelativeTo
	 * centers the dialog on the screen.
	 */
	private void Greska() {
   		final JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",
	                                                    JOptionPane.WARNING_MESSAGE,
	                                                    JOptionPane.DEFAULT_OPTION);
	   	// The relative path is resolved against the working directory; ImageIcon does not throw
	   	// when the file is missing.
	   	optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
	   	final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
	   	optionPane.addPropertyChangeListener(
	           	new PropertyChangeListener() {
	           		@Override
					public void propertyChange(PropertyChangeEvent e) {
	                   	String prop = e.getPropertyName();
	                   	// Only a change of the VALUE property on this pane while the dialog is
	                   	// visible, that is pressing OK, hides the dialog and ends the blocking
	                   	// setVisible call.
	                   	if (dialog.isVisible()) {
	                     	if (e.getSource() == optionPane) {
	                       		if (JOptionPane.VALUE_PROPERTY.equals(prop)) {
	                         		dialog.setVisible(false);
               			}
	                     	}	       
                   	}
	       		}
	     		});
	     	dialog.setContentPane(optionPane);
	     	// The window's close box does nothing, so OK is the only way out.
	     	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	     	dialog.pack();
	     	dialog.setLocationRelativeTo(f1);
	     	dialog.setVisible(true);
   	}
	
	/**
	 * Reloads rows into the shared _model and installs it on jt; it uses jt and poruka, so the
	 * constructor must have run first. The local par array is not used afterwards.
	 */
	public static void pomrefresh() {
    	String par[] = {"","","","","","",""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
	    par[3] = w_trgovina;
	    par[4] = w_godina;
	    par[5] = w_status;
	    par[6] = w_operater;

		Vector pom=getFileStats();
		_model.setDataVector(pom, vnames);
		
		// Columns are rebuilt from the model, either by this setModel or by the structure change
		// that setDataVector fires. That drops earlier widths and renderers, so they are set again
		// below.
		jt.setModel(_model);
		
		// Font moze sta zelimo. Naslov je boldiran
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        
        // Width svake kolone prema zeljenoj velicini
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        jt.getColumnModel().getColumn(1).setPreferredWidth(170);
        jt.getColumnModel().getColumn(2).setPreferredWidth(70);
        jt.getColumnModel().getColumn(3).setPreferredWidth(170);
        jt.getColumnModel().getColumn(4).setPreferredWidth(170);
        jt.getColumnModel().getColumn(5).setPreferredWidth(170);
        jt.getColumnModel().getColumn(6).setPreferredWidth(170);
        jt.getColumnModel().getColumn(7).setPreferredWidth(170);
        jt.getColumnModel().getColumn(8).setPreferredWidth(70);
        jt.getColumnModel().getColumn(9).setPreferredWidth(170);
        jt.getColumnModel().getColumn(10).setPreferredWidth(70);
        jt.getColumnModel().getColumn(11).setPreferredWidth(170);
        
    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

    	// Poravnanje podataka u pojedinim kolonama....
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(8);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(10);
		namecol8.setCellRenderer(renderer_right);
		
		poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));		  	
	}

    // Main metoda.
	public static void main(final String[] args) {
		
		// args must hold at least seven values in this order; fewer throws
		// ArrayIndexOutOfBoundsException before the try block.
		w_poduzece     = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		
		try {
			// INI
			try {
				// A failed load is only printed; the reads below then either get N/A defaults or
				// throw into the outer catch.
				IniXml.IniXml();
			}
			catch(Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory	= IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory	= IniXml.opcije.get("databaseDirectory",  "N/A");
			pdfDirectory	= IniXml.opcije.get("pdfDirectory",  "N/A");
			acrobatpath	= IniXml.opcije.get("acrobatpath",  "N/A");
			dbDriver		= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl			= IniXml.opcije.get("dbUrl", "N/A");
			dbUser			= IniXml.opcije.get("dbUser", "N/A");
			dbPassword		= IniXml.opcije.get("dbPassword", "N/A");

			try {
				
				String databaseDriverName = dbDriver;
				// Loads the driver class by name before DriverManager is asked for a connection. A
				// failure is printed and con stays null, but the window is still built.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
       		// Building the frame reads the rows, so the connection must be attempted before this
       		// point.
       		Ug03p01 tf = new Ug03p01();

        		// Zatvaranje konekcije prilikom zatvaranja preko X-a
        		tf.addWindowListener(new WindowAdapter() {
            		public void windowClosing(final WindowEvent e) {
               		try {
                     		con.close();
                		} catch (Exception sqle) {
                     		sqle.printStackTrace();
                     		System.out.println(sqle.getMessage());
                		}
            		}
        		});

       		// Prizivanje forme na ekranu
        		tf.setVisible(true);

		// Desava se prilikom pokretanja programa ukoliko negdje ima greske, pa se ispise poruka
		} catch (Exception e) {
			// Catches anything thrown while loading settings or building the window; it prints the
			// trace and a short message.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
