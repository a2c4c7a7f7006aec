/*
 * Shows a read-only four-column table built from o_tshema rows for the company key in tpodatak[0],
 * with each row's o_tvrtem and o_tsifprom names joined in. The constructor reads connection
 * settings through IniXml, opens one JDBC connection, loads rows with getFileStats and lays out
 * the table, a message label and buttons. Double-click, Dodavanje and Mjenjanje pass the first
 * seven context strings plus the selected row's keys to Oa05p01_1.main, along with this frame.
 * pomrefresh reruns the query into the same JTable. The connection, table, header vector and
 * message label are fields shared by the constructor, the listeners and pomrefresh.
 */
package hr.obradex.oa.oa05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Oa05p01 extends MyJFrame {

	String w_prghelp = "Oa05p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	public static String w_limit = " limit 200";

	/**
	 * Opened once in the constructor, reused by every getFileStats call and closed by the window
	 * listener; if the driver load or connect step throws, it stays null.
	 */
	Connection con;
	int wbrojac = 0;

	protected JLabel poruka;

	String sql_where = "";
	/**
	 * Appended verbatim after the company condition in getFileStats, so it must start with " and
	 * ..." or be empty; with the empty default only the company key filters rows.
	 */
	String sql_filter = "";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_tipizda = "0";
	String w_prvi = "";
	String w_zadnji = "";
	/**
	 * Holds this frame because inside the anonymous listeners "this" is the listener, and
	 * Oa05p01_1.main needs the frame itself.
	 */
	Oa05p01 f1;
	JTable jt;
    /**
     * Kept as a field so pomrefresh can rebuild the model with the same four headers.
     */
    Vector vnames;
	/**
	 * Starts empty; the constructor's table uses its own model built from the vectors, and only
	 * pomrefresh installs this one.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * tpodatak must have at least seven entries, indexes 0 to 6, or the copies below throw
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Oa05p01(String tpodatak[]) {

		super.setTitle("Održavanje shema knjiženja");
		f1 = this;

		w_poduzece = tpodatak[0];
		w_nivo = tpodatak[1];
		w_skladiste = tpodatak[2];
		w_trgovina = tpodatak[3];
		w_godina = tpodatak[4];
		w_status = tpodatak[5];
		w_operater = tpodatak[6];

		setSize(800, 700);
		Fun.center(this);
		// A failure here is only printed; every lookup below names "N/A" as its fallback for an
		// absent key.
		try {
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
	    	String databaseDriverName =	dbDriver;
	        // Loading the driver class registers it with DriverManager, which must happen before
	        // getConnection can find a driver for dbUrl.
	        Class.forName(databaseDriverName).newInstance();
	        // udi u bazu
	 	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
	      } catch (Exception sqle) {
	        // koju je gresku dobio
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }	
		
		// The empty catch also absorbs the NullPointerException when the connection was never
		// opened.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {

					con.close();
				} catch (Exception e1) {
				}

			} // windowClosing

		}); // windowlistener

		// The rows are fetched first because the JTable constructor takes the data vector
		// directly.
		Vector stats = getFileStats();

		// Four headers, matching the four values getFileStats puts into each row vector.
		vnames = new Vector();
        vnames.add(Fun.Convert("Vr.Tem"));
        vnames.add(Fun.Convert("Opis  temeljnica"));
        vnames.add(Fun.Convert("Šif.pr."));
        vnames.add(Fun.Convert("Naziv prometa"));
        jt = new JTable(stats, vnames);
        // Returning false for every cell keeps a double click from starting an edit, so the mouse
        // listener sees it as a row selection.
        jt = new JTable(stats, vnames) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
              return false;
            }
          };
          jt.addMouseListener(new MouseAdapter() {

                  public void mouseClicked(MouseEvent e) {
                    // Any click count above one counts. With a row whose first cell is " 12 " and
                    // third " 3", par[7] becomes "12" and par[8] "3" after trim.
                    if (e.getClickCount() > 1) {
                                int yk = jt.getSelectedRow();
                                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                                par[0] = w_poduzece;
                                par[1] = w_nivo;
                                par[2] = w_skladiste;
                                par[3] = w_trgovina;
                                par[4] = w_godina;
                                par[5] = w_status;
                                par[6] = "Ins001";
                                try {
                                	par[6] = w_operater;
                                	// getSelectedRow returns -1 when no row is selected, which
                                	// leads to the message instead of the dialog.
                                	if (yk > -1) {
                                	    par[7] = jt.getValueAt(yk, 0).toString().trim();
                                        par[8] = jt.getValueAt(yk, 2).toString().trim();
                                  	    Oa05p01_1.main(par, f1);
                                	}
                                	else {
         	                           poruka.setForeground(Color.red);
	                                   poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                                	    }
                                } catch (Exception ep) {
                                	ep.printStackTrace();
                                }
                           }
                    }
         });
         // Auto-resize is off so the preferred widths set below are kept, and the scroll pane
         // scrolls sideways when the window is narrower than their sum.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jt.setColumnSelectionAllowed(false);
         JScrollPane jsp = new JScrollPane(jt);
          
         getContentPane().add(jsp,"Center");
         getContentPane().setBounds(75, 90, 800, 800);

   
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      // Every column gets the same header renderer instance.
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements()) {
          ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
       }
    
  
          
	       // The widths sum to 780 pixels, just under the 800-pixel window width set above.
	       jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	       jt.getColumnModel().getColumn(1).setPreferredWidth(300);
	       jt.getColumnModel().getColumn(2).setPreferredWidth(90);
	       jt.getColumnModel().getColumn(3).setPreferredWidth(300);
	
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    // Code columns 0 and 2 are right-aligned and the name columns 1 and 3 left-aligned.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);

    
 	JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic('H');

	JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

	
	JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	JB_stampa.setMnemonic('P');
	
	
	JButton JB_dodaj = new JButton(Fun.Convert("Dodavanje"));
	JB_dodaj.setMnemonic('D');
	
	JButton JB_mjenjanje = new JButton(Fun.Convert("Mjenjanje"));
	JB_mjenjanje.setMnemonic('M');
	
		// Only resets the message line to a blank text; par is filled but not passed anywhere.
		JB_trazi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Oa03p01_6";
				try {
					par[6] = w_operater;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "","", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Oa03p01_3";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 7).toString();
						par[8] = jt.getValueAt(yk, 5).toString();
						par[9] = "5";
						par[10] = jt.getValueAt(yk, 5).toString();
						//ako je broj ulazne=0 nema stampanja tj. mora stampat samo fakturu 
						if (jt.getValueAt(yk, 5).toString().trim().compareTo("0")==0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!"));
						}
						else {	
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}	
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});


		// With the key missing from the settings this builds "N/A/Oa05p01.pdf", and Fun.run
		// receives that path as its only element.
		JB_help.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Unlike Mjenjanje and the double click, this opens Oa05p01_1 even with no selection:
		// par[7] stays "0" and par[8] stays empty.
		JB_dodaj.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Oa05p01_3";
				try {
					par[6] = w_operater;
					par[7] = "0";
					if (yk > -1)
					{
						par[7] = jt.getValueAt(yk, 0).toString().trim();
					}	
					Oa05p01_1.main(par, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			});
		
		// Same parameters as the double-click handler, so both paths must stay in step if the
		// dialog's parameters change.
		JB_mjenjanje.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Oa05p01_2";
				try {
					par[6] = w_operater;
					par[7] = "0";
						if (yk > -1) {
                    			par[7] = jt.getValueAt(yk, 0).toString().trim();
                    			par[8] = jt.getValueAt(yk, 2).toString().trim();
								Oa05p01_1.main(par, f1);
						}
						else {
						    poruka.setForeground(Color.red);
   							poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						    }      
				    }
				  catch (Exception ep) {
					ep.printStackTrace();
				}		
			}
		});
		
		// Created after the listeners above refer to it; they read the field at click time, when
		// the constructor has already finished.
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel textControlsPane = new JPanel();

		// XmFormLayout constraints: the table fills the form with 1-pixel margins and stops 120
		// pixels above the bottom, the message sits 50 above it, and the buttons share a row 8
		// pixels from the bottom, chained left to right with 20-pixel gaps from x = 200.
		String[] constraints = {
				"jsp.top=form.top+1", "jsp.left=form.left+1",
				"jsp.right=form.right-1", "jsp.bottom=form.bottom-120",
				"por.bottom=form.bottom-50", "por.hcenter=form.hcenter",
				"JB_dodaj.bottom=form.bottom-8",
			    "JB_dodaj.left=form.left+200", "JB_mjenjanje.bottom=form.bottom-8",
				"JB_mjenjanje.left=JB_dodaj.right+20", 
				"JB_trazi.bottom=form.bottom-8",
				"JB_trazi.left=JB_mjenjanje.right+20", 
				"JB_help.bottom=JB_trazi.bottom", 
				"JB_help.top=JB_trazi.top",
				"JB_help.left=JB_trazi.right+20" 
				};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// The names given here must match the names used in the constraint strings for the layout
		// to place each component.
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_dodaj", JB_dodaj);
		textControlsPane.add("JB_mjenjanje", JB_mjenjanje);
		// Replacing the content pane here makes textControlsPane, not the earlier center add, the
		// visible layout.
		setContentPane(textControlsPane);




	}

	/**
	 * Returns one four-element vector per o_tshema row of company w_poduzece, ordered by vrtem
	 * then sifprom; any exception is printed and null is returned instead.
	 */
	public Vector getFileStats() {

		try {

			// The left joins keep schema rows whose type or posting code has no matching name row;
			// their name columns come back null.
			String sql = " select "+         
			          "          t1.poduzece  "+        
	 		          ", t1.vrtem     "+        
			          ", t1.sifprom   "+       
			          ", t1.nabvri_o  "+        
			          ", t1.revvri_o  "+       
			          ", t1.amovri_o  "+       
			          ", t1.kolicina_o"+         
			          ", t1.konto_o   "+      
			          ", t1.orgj_o    "+     
			          ", t1.sifgrup_o "+      
			          ", t1.sifpart_o "+      
			          ", t2.naztemk   "+      
			          ", t2.naztemd   "+      
			          ", t3.nazprom   "+     
			          ", t3.nazprom2     "+
			          "from o_tshema t1  "+
			          " left join o_tvrtem t2 on t1.poduzece = t2.poduzece "+
			          " and  t1.vrtem = t2.vrtem  "+
			          " left join o_tsifprom t3 on t1.poduzece = t3.poduzece "+
			          " and  t1.sifprom = t3.sifprom  "+
			          " where t1.poduzece = ?"+sql_filter+           
			          " order by t1.vrtem, t1.sifprom  ";
			Fun.MyDebug(sql);
			// The company key is bound as a parameter, while sql_filter is concatenated into the
			// text.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			Vector rowS = new Vector();
			Vector rowSS = null;

			while (rs.next()) {

				rowSS = new Vector();
	      		// Column 1 joins naztemk and naztemd with " - ", e.g. "A" and "B" give "A - B".
	      		rowSS.add(rs.getString("vrtem"));
	      		// The left joins can give null names; those are shown as empty text.
	      		String pom = Fun.myGetString(rs, "naztemk").trim() + " - " + Fun.myGetString(rs, "naztemd").trim();
	      		rowSS.add(pom);
				rowSS.add(rs.getString("sifprom"));
	      		// Here nazprom2 comes first and nazprom second, the reverse of the select order.
	      		String pom1 = Fun.myGetString(rs, "nazprom2").trim() + " - " + Fun.myGetString(rs, "nazprom").trim();
	      		rowSS.add(pom1);
				rowS.add(rowSS);
			   } // while

			rs.close();
			stmt_read.close();
			return rowS;

		}

		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;

		}
	} // getFileStats

	/**
	 * Reloads the rows into _model and sets it on the table; par is built but not used.
	 */
	public void pomrefresh() {
        String[] par = {"", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
	  	Vector pom = getFileStats();
	  	_model.setDataVector(pom, vnames);
        // setModel makes JTable rebuild its columns from the model, which drops header renderers,
        // widths and cell renderers, so all of them are applied again below.
        jt.setModel(_model);
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
        ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        jt.getColumnModel().getColumn(0).setPreferredWidth(90);
        jt.getColumnModel().getColumn(1).setPreferredWidth(300);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
        jt.getColumnModel().getColumn(3).setPreferredWidth(300);
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);

        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);

        
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);
	
	}

	/**
	 * Right-aligned renderer that formats a cell value with a DecimalFormat; null shows as empty
	 * text, and any value that is not a Double throws ClassCastException.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			// The pattern string goes straight to DecimalFormat, which throws
			// IllegalArgumentException for an invalid pattern.
			this(new DecimalFormat(pattern));

		}

		DecimalRenderer(DecimalFormat formatter) {

			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);

		}

		public void setValue(Object value) {

			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));

		}

	} // DecimalRenderer

	/**
	 * The command-line arguments become tpodatak, so at least seven are needed; any construction
	 * exception is printed and no window opens.
	 */
	public static void main(String args[]) {

		try {
			Oa05p01 tf = new Oa05p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
